/*
 * Holds one title's detail payload as parsed by Moshi, with each property bound through
 * @field:Json to a snake_case key. Every property is nullable, so a key missing from the JSON
 * leaves that property null instead of failing the parse.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

/**
 * The JSON key seasons feeds the property named season, while the nested lists and parent are
 * decoded through their own model types.
 */
data class DetailResponse(

    @field:Json(name = "id")
    val id: Int?,

    @field:Json(name = "title")
    val title: String?,

    @field:Json(name = "original_title")
    val originalTitle: String?,

    @field:Json(name = "description")
    val description: String?,

    @field:Json(name = "thumbnail")
    val thumbnail: String?,

    @field:Json(name = "release_year")
    val releaseYear: Int?,

    @field:Json(name = "language")
    val language: String?,

    @field:Json(name = "movie_type")
    val movieType: String?,

    @field:Json(name = "quality")
    val quality: String?,

    @field:Json(name = "imdb_rate")
    val imdbRate: String?,

    @field:Json(name = "country")
    val country: String?,

    @field:Json(name = "actors")
    val actors: String?,

    @field:Json(name = "director")
    val director: String?,

    @field:Json(name = "duration")
    val duration: String?,

    @field:Json(name = "view_count")
    val viewCount: Int?,

    @field:Json(name = "is_activate")
    val isActivate: Int?,

    @field:Json(name = "source")
    val source: String?,

    @field:Json(name = "created_at")
    val createdAt: String?,

    @field:Json(name = "updated_at")
    val updatedAt: String?,

    @field:Json(name = "servers")
    val servers: List<Server>?,

    @field:Json(name = "categories")
    val categories: List<Category>?,

    @field:Json(name = "seasons")
    val season: List<Season>?,

    @field:Json(name = "parent")
    val parent: Parent?
) {

    /**
     * Three string constants for movie type values, kept in the companion object so they can be
     * reached without an instance.
     */
    companion object {
        const val TYPE_SINGLE = "single"
        const val TYPE_SEMI = "semi-seri"
        const val TYPE_SERI = "seri"
    }
}
