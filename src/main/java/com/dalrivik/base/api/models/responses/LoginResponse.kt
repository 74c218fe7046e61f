/*
 * Holds the nullable success flag parsed from the JSON success key.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class LoginResponse(
    @field:Json(name = "success")
    val success: Boolean?,
)
