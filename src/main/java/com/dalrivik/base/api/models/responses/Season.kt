/*
 * Season record tied to a movie through movie_id; the creation and update timestamps stay as raw
 * strings and are not parsed.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class Season(
	@field:Json(name = "id")
	val id: Int?,
	@field:Json(name = "movie_id")
	val movieId: Int?,
	@field:Json(name = "season_name")
	val seasonName: String?,
	@field:Json(name = "created_at")
	val createdAt: String?,
	@field:Json(name = "updated_at")
	val updatedAt: String?
)
