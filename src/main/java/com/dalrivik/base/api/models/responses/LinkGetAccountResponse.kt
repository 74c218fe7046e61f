package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as j15

/**
 * The raw string value is kept as sent; nothing here parses or checks it.
 */
data class LinkGetAccountResponse(
    @field:j15(name = "value")
    val value: String?,
)
