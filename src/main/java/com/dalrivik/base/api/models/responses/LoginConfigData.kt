package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as j15

/**
 * value is a raw string, meant to be matched against LoginConfig values.
 */
data class LoginConfigData(
    @field:j15(name = "value")
    val value: String?,
)
