/*
 * Moshi model for a category together with its nested list of Movie items, each field nullable.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class Categories(
    @field:Json(name = "id")
    val id: Int?,

    @field:Json(name = "name")
    val name: String?,

    @field:Json(name = "image")
    val image: String?,

    @field:Json(name = "position")
    val position: Int?,

    @field:Json(name = "movies")
    val movies: List<Movie>?
)
