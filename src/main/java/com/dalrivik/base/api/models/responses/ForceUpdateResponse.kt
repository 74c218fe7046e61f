package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as j15

/**
 * All fields are nullable, so callers must treat a null isForceUpdate as its own case.
 */
data class ForceUpdateResponse(
    @field:j15(name = "latest_version")
    val latestVersion: String?,
    @field:j15(name = "force_update")
    val isForceUpdate: Boolean?,
    @field:j15(name = "update_url")
    val updateUrl: String?,
    @field:j15(name = "update_message")
    val updateMessage: String?,
)
