/*
 * Links one category id to one movie id, and either may be absent.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class Pivot(
    @field:Json(name = "category_id")
    val categoryId: Int?,
    @field:Json(name = "movie_id")
    val movieId: Int?
)
