package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * success is nullable, so absence is distinct from false.
 */
data class ReportResponse(
    @field:JsonName(name = "success")
    val success: Boolean?
)
