package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * Holds a list of movies plus meta; both may be null.
 */
data class TopMovie(
    @field:JsonName(name = "movies")
    val movies: List<Movie>?,
    @field:JsonName(name = "meta")
    val meta: Meta?
)
