package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * Response model for one season entry. Every field is nullable, so a key missing from the JSON
 * leaves that property null instead of failing the parse. Each annotation ties the property to its
 * snake_case JSON key. Unlike MovieSuggest, it also carries crawled_at, parent_id and season_id.
 */
data class MovieSeason(
    @field:JsonName(name = "id") val id: Int?,
    @field:JsonName(name = "title") val title: String?,
    @field:JsonName(name = "original_title") val originalTitle: String?,
    @field:JsonName(name = "description") val description: String?,
    @field:JsonName(name = "thumbnail") val thumbnail: String?,
    @field:JsonName(name = "release_year") val releaseYear: Int?,
    @field:JsonName(name = "language") val language: String?,
    @field:JsonName(name = "quality") val quality: String?,
    @field:JsonName(name = "imdb_rate") val imdbRate: String?,
    @field:JsonName(name = "country") val country: String?,
    @field:JsonName(name = "actors") val actors: String?,
    @field:JsonName(name = "director") val director: String?,
    @field:JsonName(name = "duration") val duration: String?,
    @field:JsonName(name = "view_count") val viewCount: Int?,
    @field:JsonName(name = "is_activate") val isActivate: Int?,
    @field:JsonName(name = "source") val source: String?,
    @field:JsonName(name = "created_at") val createdAt: String?,
    @field:JsonName(name = "updated_at") val updatedAt: String?,
    @field:JsonName(name = "crawled_at") val crawledAt: String?,
    @field:JsonName(name = "parent_id") val parentId: Int?,
    @field:JsonName(name = "season_id") val seasonId: Int?
)
