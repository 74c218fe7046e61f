/*
 * Enum that pairs each constant with its raw string, "1" or "0".
 */
package com.dalrivik.base.api.models.responses

enum class LoginConfig(val value: String) {
    SHOW_LOGIN("1"),
    NOT_SHOW_LOGIN("0")
}
