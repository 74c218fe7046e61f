/*
 * Holds one decoded JSON record, with Moshi binding each snake_case key to a camelCase property.
 * It has the same keys as MovieSeason, without parent_id and season_id.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

/**
 * All fields are nullable, so partial objects decode without error and callers must null-check
 * them. imdb_rate, duration and the timestamps are kept as unparsed text.
 */
data class MovieSuggest(
    @field:Json(name = "id") val id: Int?,
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "original_title") val originalTitle: String?,
    @field:Json(name = "description") val description: String?,
    @field:Json(name = "thumbnail") val thumbnail: String?,
    @field:Json(name = "release_year") val releaseYear: Int?,
    @field:Json(name = "language") val language: String?,
    @field:Json(name = "quality") val quality: String?,
    @field:Json(name = "imdb_rate") val imdbRate: String?,
    @field:Json(name = "country") val country: String?,
    @field:Json(name = "actors") val actors: String?,
    @field:Json(name = "director") val director: String?,
    @field:Json(name = "duration") val duration: String?,
    @field:Json(name = "view_count") val viewCount: Int?,
    @field:Json(name = "is_activate") val isActivate: Int?,
    @field:Json(name = "source") val source: String?,
    @field:Json(name = "created_at") val createdAt: String?,
    @field:Json(name = "updated_at") val updatedAt: String?
)
