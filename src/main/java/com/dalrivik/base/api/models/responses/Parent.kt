/*
 * Moshi maps snake_case keys such as movie_id and release_year onto these nullable fields, so a
 * missing key becomes null instead of causing an error.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class Parent(
    @field:Json(name = "id")
    val id: Int?,
    @field:Json(name = "movie_id")
    val movieId: Int?,
    @field:Json(name = "title")
    val title: String?,
    @field:Json(name = "thumbnail")
    val thumbnail: String?,
    @field:Json(name = "release_year")
    val releaseYear: Int?,
    @field:Json(name = "type")
    val type: String?
)
