/*
 * Holds an optional numeric error code and an optional message.
 */
package com.dalrivik.base.datahandling

data class Errors(val errorCode: Int?, val message: String?)
