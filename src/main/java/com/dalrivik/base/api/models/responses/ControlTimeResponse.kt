/*
 * Holds a single nullable string read from the JSON value key.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class ControlTimeResponse(
    @field:Json(name = "value")
    val value: String?
)
