package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * Search result page holding the movies and the meta block; both nullable.
 */
data class MoviesSearchReponse(
    @field:JsonName(name = "movies") val movies: List<Movie>?,
    @field:JsonName(name = "meta") val meta: Meta?
)
