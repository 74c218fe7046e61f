/*
 * Wraps the JSON data array of menu items; data is null when absent.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class MenuItemResponse(
    @field:Json(name = "data") val data: List<MenuItem>?
)
