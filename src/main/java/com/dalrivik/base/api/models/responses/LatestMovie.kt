package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as j15

/**
 * movies and meta decode independently; either may be null while the other is present.
 */
data class LatestMovie(

    @field:j15(name = "movies")
    val movies: List<Movie>?,

    @field:j15(name = "meta")
    val meta: Meta?
)
