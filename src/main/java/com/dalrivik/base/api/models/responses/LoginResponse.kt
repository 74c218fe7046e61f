package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as j15

/**
 * success is nullable, so a missing key yields null rather than false.
 */
data class LoginResponse(
    @field:j15(name = "success")
    val success: Boolean?,
)
