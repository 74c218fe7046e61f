/*
 * Holds one movie record that Moshi builds from JSON, mapping each snake_case key to a camelCase
 * property; any key absent from the payload leaves its property null.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

/**
 * Values that look numeric, such as imdbRate and duration, are typed as String, and isActivate is
 * an Int, so each must arrive in the JSON with that type; pivot is decoded as a nested Pivot
 * object.
 */
data class Movie(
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
    @field:Json(name = "parent_id") val parentId: Int?,
    @field:Json(name = "season_id") val seasonId: Int?,
    @field:Json(name = "crawled_at") val crawledAt: String?,
    @field:Json(name = "pivot") val pivot: Pivot?
)
