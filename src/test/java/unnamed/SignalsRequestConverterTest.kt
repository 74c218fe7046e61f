/*
 * Checks the JSON that SignalsRequestConverter builds from a default SignalsConfig and a
 * SignalsParams. The signals text is parsed into an object under request.signals and the body goes
 * to response.body. base_url, headers and flags come out empty.
 */
package unnamed

import android.app.Application
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignalsRequestConverterTest {

    @Test
    fun requestJsonCarriesTheBodyAndTheParsedSignals() {
        val converter = SignalsRequestConverter(SignalsConfig(), SignalsParams("<html/>", "{\"sdk\":\"v1\"}"))
        // convert returns a value whose get yields the JSON object read below.
        val json = converter.convert("keys").get() as JSONObject
        val request = json.getJSONObject("request")
        assertEquals("", request.getString("base_url"))
        assertEquals("v1", request.getJSONObject("signals").getString("sdk"))
        assertEquals("<html/>", json.getJSONObject("response").getString("body"))
        assertEquals(0, json.getJSONObject("response").getJSONObject("headers").length())
        assertEquals(0, json.getJSONObject("flags").length())
    }
}
