/*
 * Checks three parts of NetworkRequest through a minimal TextRequest subclass. The cache key is
 * the bare URL for methods 0 and -1, and otherwise the method number, a dash and the URL. Requests
 * order by the sequence a RequestDispatchQueue hands out on add. toString shows the URL, the
 * host's hash in hex, the priority and the sequence.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkRequestTest {
    private class TextRequest(method: Int, url: String) : NetworkRequest<String>(method, url, null) {
        /**
         * Turns the response bytes into a String; delivery does nothing because no request is
         * sent.
         */
        override fun parseNetworkResponse(response: RawResponse) = ParsedResponse(String(response.data), null)
        override fun deliverResponse(t: String) {}
    }

    @Test
    fun cacheKeyIsPrefixedForMethodsOtherThanGet() {
        val url = "http://example.com/a?b=1"
        assertEquals(url, TextRequest(0, url).cacheKey)
        // Method -1 also gives the bare URL, like 0.
        assertEquals(url, TextRequest(-1, url).cacheKey)
        assertEquals("1-$url", TextRequest(1, url).cacheKey)
        assertEquals("12-$url", TextRequest(12, url).cacheKey)
    }

    @Test
    fun requestsOrderBySequenceOfTheQueue() {
        val queue = RequestDispatchQueue()
        // add returns the request numbered in call order, and that order decides compareTo even
        // across different methods and hosts.
        val first = queue.add(TextRequest(0, "http://a.com/1"))
        val second = queue.add(TextRequest(1, "http://b.com/2"))
        val third = queue.add(TextRequest(0, "http://c.com/3"))
        assertEquals(listOf(first, second, third), listOf(third, first, second).sortedWith { a, b -> a.compareTo(b) })
    }

    @Test
    fun toStringShowsUrlHostHashInHexAndSequence() {
        val request = TextRequest(0, "https://example.com/path")
        request.sequence = 7
        // Only the host is hashed, not the whole URL.
        val hash = Integer.toHexString("example.com".hashCode())
        assertEquals("[ ] https://example.com/path 0x$hash NORMAL 7", request.toString())
        // An empty URL has no host, and its hash shows as 0x0.
        assertTrue(TextRequest(0, "").toString().contains(" 0x0 "))
    }
}
