/*
 * Wraps a single nullable string read from the JSON value key.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class LinkGetAccountResponse(
    @field:Json(name = "value")
    val value: String?,
)
