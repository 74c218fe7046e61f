/*
 * Pairs a nullable list of movies with a meta object.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class TopMovie(
    @field:Json(name = "movies")
    val movies: List<Movie>?,
    @field:Json(name = "meta")
    val meta: Meta?
)
