/*
 * Nullable Moshi model for one server entry, holding its stream url, its download_url, a language
 * and a type string.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json

data class Server(
	@field:Json(name = "id")
	val id: Int?,
	@field:Json(name = "name")
	val name: String?,
	@field:Json(name = "type")
	val type: String?,
	@field:Json(name = "url")
	val url: String?,
	@field:Json(name = "language")
	val language: String?,
	@field:Json(name = "download_url")
	val downloadUrl: String?
){
	/**
	 * These are compile-time string constants, and nothing in this class reads them.
	 */
	companion object{
		const val SERVER_TRAILER = "trailer"
		const val SERVER_NETU = "netu"
		const val TYPE_IFRAME = "iframe"
	}
}
