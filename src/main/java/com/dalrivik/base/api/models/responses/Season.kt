package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * Timestamps are kept as raw strings; no date parsing happens here.
 */
data class Season(
	@field:JsonName(name = "id")
	val id: Int?,
	@field:JsonName(name = "movie_id")
	val movieId: Int?,
	@field:JsonName(name = "season_name")
	val seasonName: String?,
	@field:JsonName(name = "created_at")
	val createdAt: String?,
	@field:JsonName(name = "updated_at")
	val updatedAt: String?
)
