package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as j15

/**
 * Every field is nullable, so a key missing from the response decodes to null rather than failing;
 * callers must null-check each value they use.
 */
data class DetailResponse(

    @field:j15(name = "id")
    val id: Int?,

    @field:j15(name = "title")
    val title: String?,

    @field:j15(name = "original_title")
    val originalTitle: String?,

    @field:j15(name = "description")
    val description: String?,

    @field:j15(name = "thumbnail")
    val thumbnail: String?,

    @field:j15(name = "release_year")
    val releaseYear: Int?,

    @field:j15(name = "language")
    val language: String?,

    @field:j15(name = "movie_type")
    val movieType: String?,

    @field:j15(name = "quality")
    val quality: String?,

    @field:j15(name = "imdb_rate")
    val imdbRate: String?,

    @field:j15(name = "country")
    val country: String?,

    @field:j15(name = "actors")
    val actors: String?,

    @field:j15(name = "director")
    val director: String?,

    @field:j15(name = "duration")
    val duration: String?,

    @field:j15(name = "view_count")
    val viewCount: Int?,

    @field:j15(name = "is_activate")
    val isActivate: Int?,

    @field:j15(name = "source")
    val source: String?,

    @field:j15(name = "created_at")
    val createdAt: String?,

    @field:j15(name = "updated_at")
    val updatedAt: String?,

    @field:j15(name = "servers")
    val servers: List<Server>?,

    @field:j15(name = "categories")
    val categories: List<Category>?,

    @field:j15(name = "seasons")
    val season: List<Season>?,

    @field:j15(name = "parent")
    val parent: Parent?
) {

    /**
     * Known values of movieType; matching is exact string equality, so any other spelling or case
     * fits none of them.
     */
    companion object {
        const val TYPE_SINGLE = "single"
        /**
         * The hyphenated value must match the server string exactly, including the hyphen.
         */
        const val TYPE_SEMI = "semi-seri"
        const val TYPE_SERI = "seri"
    }
}
