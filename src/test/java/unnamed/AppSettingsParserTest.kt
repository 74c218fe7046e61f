/*
 * Checks that AppSettingsParser.INSTANCE.convert hands the appSettingsJson string on to the
 * settings store only when isSuccessful is true.
 */
package unnamed

import android.app.Application
import com.google.android.gms.ads.internal.zzp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppSettingsParserTest {

    @Test
    fun settingsJsonIsHandedOnOnlyForASuccessfulResponse() {
        val store = zzp.zzkt().d()
        store.a(null)
        val failed = JSONObject().put("isSuccessful", false).put("appSettingsJson", "{\"a\":1}")
        // A failed response yields nothing from get() and leaves settingsJson null.
        assertNull(AppSettingsParser.INSTANCE.convert(failed).get())
        assertNull(store.settingsJson)

        AppSettingsParser.INSTANCE.convert(JSONObject().put("isSuccessful", true).put("appSettingsJson", "{\"b\":2}"))
        // A successful response stores the JSON string exactly as given.
        assertEquals("{\"b\":2}", store.settingsJson)
    }
}
