package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * Every field is nullable, so a response missing category, movies or meta still parses.
 */
data class MoviesSuggestResponse(
    @field:JsonName(name = "category")
    val category: Category?,
    @field:JsonName(name = "movies")
    val movies: List<MovieSuggest>?,
    @field:JsonName(name = "meta")
    val meta: Meta?
)
