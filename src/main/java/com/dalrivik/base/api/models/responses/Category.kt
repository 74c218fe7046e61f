/*
 * Moshi model for a category without movies: id, name, image and position, each nullable.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class Category(
    @field:Json(name = "id")
    val id: Int?,

    @field:Json(name = "name")
    val name: String?,

    @field:Json(name = "image")
    val image: String?,

    @field:Json(name = "position")
    val position: Int?,
)
