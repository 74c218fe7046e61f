/*
 * Moshi reads this payload into a category, its suggested movies and a meta object, and any of the
 * three may come back null.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class MoviesSuggestResponse(
    @field:Json(name = "category")
    val category: Category?,
    @field:Json(name = "movies")
    val movies: List<MovieSuggest>?,
    @field:Json(name = "meta")
    val meta: Meta?
)
