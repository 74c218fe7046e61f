/*
 * Holds one menu entry that Moshi decodes from JSON; any key missing from the payload leaves its
 * field null.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class MenuItem(
    @field:Json(name = "label") val label: String?,
    @field:Json(name = "value") val value: String?,
    @field:Json(name = "visible") val visible: Boolean?,
    @field:Json(name = "type") val type: String?
) {
    /**
     * String constants naming menu types, for matching against the type field.
     */
    companion object {
        const val MENU_TYPE_URL= "url"
        const val MENU_TYPE_SHARE= "share"
        const val MENU_TYPE_IFRAME= "iframe"
    }
}
