/*
 * Checks that Moshi decodes a detail response body into DetailResponse, mapping the snake_case
 * keys and the nested server and season lists to their properties.
 */
package com.dalrivik.base.api.models.responses

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class DetailResponseJsonTest {

    @Test
    fun snakeCaseKeysAndNestedListsDecodeThroughTheirJsonNames() {
        val body = """{"id":7,"title":"Night Train","original_title":"Nachtzug","movie_type":"seri",
            "release_year":2019,"servers":[{"id":3,"name":"netu","type":"iframe","language":"en",
            "download_url":"http://x/d"}],"seasons":[{"id":1,"movie_id":7,"season_name":"Season 1"}]}"""
        val detail = Moshi.Builder().build().adapter(DetailResponse::class.java).fromJson(body)!!
        assertEquals("Nachtzug", detail.originalTitle)
        assertEquals(DetailResponse.TYPE_SERI, detail.movieType)
        assertEquals(2019, detail.releaseYear)
        // The fourth argument is null because the server object in the body has no key for that
        // field.
        assertEquals(Server(3, "netu", "iframe", null, "en", "http://x/d"), detail.servers!!.single())
        assertEquals("Season 1", detail.season!!.single().seasonName)
        // The body has no parent key, so parent stays null.
        assertEquals(null, detail.parent)
    }
}
