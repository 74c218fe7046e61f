package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * Links a category to a movie by their two ids.
 */
data class Pivot(
    @field:JsonName(name = "category_id")
    val categoryId: Int?,
    @field:JsonName(name = "movie_id")
    val movieId: Int?
)
