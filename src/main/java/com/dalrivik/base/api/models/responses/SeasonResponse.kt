package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * The JSON key "movies" maps to moviesSeason; renaming the property does not change the wire name.
 */
data class SeasonResponse(
	@field:JsonName(name = "id")
	val id: Int?,
	@field:JsonName(name = "movie_id")
	val movieId: Int?,
	@field:JsonName(name = "season_name")
	val seasonName: String?,
	@field:JsonName(name = "movies")
	val moviesSeason: List<MovieSeason>?
)
