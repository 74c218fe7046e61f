/*
 * Moshi model for one banner item, mapping snake_case keys such as movie_id to camelCase
 * properties; all fields are nullable.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class BannerResponse(
    @field:Json(name = "id")
    val id: Int?,

    @field:Json(name = "movie_id")
    val movieId: Int?,

    @field:Json(name = "title")
    val title: String?,

    @field:Json(name = "thumbnail")
    val thumbnail:String?,

    @field:Json(name = "url")
    val url:String?,

    @field:Json(name = "release_year")
    val releaseYear:String?
)
