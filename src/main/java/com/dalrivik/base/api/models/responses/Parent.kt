package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * Carries both id and movie_id as separate JSON keys; all fields nullable since the payload may
 * omit any.
 */
data class Parent(
    @field:JsonName(name = "id")
    val id: Int?,
    @field:JsonName(name = "movie_id")
    val movieId: Int?,
    @field:JsonName(name = "title")
    val title: String?,
    @field:JsonName(name = "thumbnail")
    val thumbnail: String?,
    @field:JsonName(name = "release_year")
    val releaseYear: Int?,
    @field:JsonName(name = "type")
    val type: String?
)
