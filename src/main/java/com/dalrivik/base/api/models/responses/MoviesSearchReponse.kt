/*
 * Wraps a list of Movie objects plus Meta, and either may be null.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class MoviesSearchReponse(
    @field:Json(name = "movies") val movies: List<Movie>?,
    @field:Json(name = "meta") val meta: Meta?
)
