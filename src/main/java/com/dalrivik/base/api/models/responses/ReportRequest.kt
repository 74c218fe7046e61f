/*
 * Request body with one non-null server id, written under the JSON key server_id.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class ReportRequest(
    @field:Json(name = "server_id") val serverId: Int
)
