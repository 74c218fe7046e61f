/*
 * Moshi model of the ad settings: an ad type, an app id and a nullable list of AdData units.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class AdSettingResponse(
    @field:Json(name = "ad_type")
    val adType: String?,

    @field:Json(name = "app_id")
    val admobAppId: String?,

    @field:Json(name = "units")
    val units: List<AdData>?
)
