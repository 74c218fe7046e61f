/*
 * Holds one decoded JSON record for a movie-like item, with Moshi binding each snake_case key to a
 * camelCase property. The class only carries data and does no parsing or checks of its own.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

/**
 * Every property is nullable, so a missing key or a JSON null decodes to null instead of failing.
 * Rate, duration and timestamps stay plain strings, and parent_id and season_id are the only keys
 * beyond MovieSuggest's.
 */
data class MovieSeason(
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
    @field:Json(name = "updated_at") val updatedAt: String?,
    @field:Json(name = "crawled_at") val crawledAt: String?,
    @field:Json(name = "parent_id") val parentId: Int?,
    @field:Json(name = "season_id") val seasonId: Int?
)
