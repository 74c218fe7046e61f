/*
 * Holds the raw nullable string read from the JSON value key.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class LoginConfigData(
    @field:Json(name = "value")
    val value: String?,
)
