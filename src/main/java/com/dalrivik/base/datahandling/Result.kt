/*
 * Carries a data value or a throwable; ResultObserver checks data before error.
 */
package com.dalrivik.base.datahandling

data class Result<out T>(val data: T?, val error: Throwable?)
