/*
 * Holds the single value string of an announcement response, null when absent.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class MovieAnnounceResponse(
    @field:Json(name = "value") val value: String?
)
