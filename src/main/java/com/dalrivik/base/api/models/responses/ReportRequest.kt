package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

/**
 * The only non-null field here: server_id must always be supplied when reporting.
 */
data class ReportRequest(
    @field:JsonName(name = "server_id") val serverId: Int
)
