/*
 * A season along with its entries, which are read from the JSON key "movies" into moviesSeason;
 * any field may be null.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class SeasonResponse(
	@field:Json(name = "id")
	val id: Int?,
	@field:Json(name = "movie_id")
	val movieId: Int?,
	@field:Json(name = "season_name")
	val seasonName: String?,
	@field:Json(name = "movies")
	val moviesSeason: List<MovieSeason>?
)
