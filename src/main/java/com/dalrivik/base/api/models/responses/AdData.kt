/*
 * Moshi model for one ad unit, filled from the JSON keys named in each @Json annotation; every
 * field is nullable, so a missing key leaves it null instead of failing the parse.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class AdData(
    @field:Json(name = "code")
    val code: String?,

    @field:Json(name = "ad_id")
    val adId: String?,

    @field:Json(name = "visible")
    val visible: Boolean?,

    @field:Json(name = "description")
    val description: String?
) {
    /**
     * These are compile-time string constants, so they are inlined where used and need no AdData
     * instance.
     */
    companion object {
        const val ADMOD_TYPE = "admob"
        const val FAN_TYPE = "fan"

        /**
         * Twelve unit codes run from AD01 to AD12.
         */
        const val AD01 = "AD01"
        const val AD02 = "AD02"
        const val AD03 = "AD03"
        const val AD04 = "AD04"
        const val AD05 = "AD05"
        const val AD06 = "AD06"
        const val AD07 = "AD07"
        const val AD08 = "AD08"
        const val AD09 = "AD09"
        const val AD10 = "AD10"
        const val AD11 = "AD11"
        const val AD12 = "AD12"
    }
}
