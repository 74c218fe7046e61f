/*
 * Pairs a list of movies with its meta block, and both may be null.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class LatestMovie(

    @field:Json(name = "movies")
    val movies: List<Movie>?,

    @field:Json(name = "meta")
    val meta: Meta?
)
