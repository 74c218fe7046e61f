package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Json as JsonName

data class Server(
	@field:JsonName(name = "id")
	val id: Int?,
	@field:JsonName(name = "name")
	val name: String?,
	@field:JsonName(name = "type")
	val type: String?,
	@field:JsonName(name = "url")
	val url: String?,
	@field:JsonName(name = "language")
	val language: String?,
	@field:JsonName(name = "download_url")
	val downloadUrl: String?
){
	/**
	 * Matching values for name and type; SERVER_TRAILER and SERVER_NETU are names, TYPE_IFRAME is
	 * a type.
	 */
	companion object{
		const val SERVER_TRAILER = "trailer"
		const val SERVER_NETU = "netu"
		const val TYPE_IFRAME = "iframe"
	}
}
