/*
 * Holds the success flag, which is null when the key is missing.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class ReportResponse(
    @field:Json(name = "success")
    val success: Boolean?
)
