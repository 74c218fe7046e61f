/*
 * Decodes the app update check reply: the force_update key lands in isForceUpdate, and any absent
 * key gives null.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class ForceUpdateResponse(
    @field:Json(name = "latest_version")
    val latestVersion: String?,
    @field:Json(name = "force_update")
    val isForceUpdate: Boolean?,
    @field:Json(name = "update_url")
    val updateUrl: String?,
    @field:Json(name = "update_message")
    val updateMessage: String?,
)
