/*
 * Carries paging counts from JSON, total pages and the current page, each nullable.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class Meta(
    @field:Json(name = "total_page") val totalPage: Int?,
    @field:Json(name = "current_page") val currentPage: Int?
)
