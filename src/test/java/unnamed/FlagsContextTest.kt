/*
 * Checks FlagsContext's equals, hashCode and toString. Two instances are equal when they hold the
 * same context and the same overrides supplier, or both hold null, and toString names both values.
 */
package unnamed

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlagsContextTest {
    @Test
    fun equalityFollowsContextAndOverrides() {
        val context: Application = RuntimeEnvironment.getApplication()
        // One supplier object is reused on both sides, so these pairs must compare equal.
        val overrides = ConstantSupplier(lazyOf(FlagOverrides()))

        assertEquals(FlagsContext(context, overrides), FlagsContext(context, overrides))
        assertEquals(FlagsContext(context, overrides).hashCode(), FlagsContext(context, overrides).hashCode())
        assertEquals(FlagsContext(context, null), FlagsContext(context, null))
        // Null against non-null is checked in both orders, since each side's equals is called
        // once.
        assertNotEquals(FlagsContext(context, overrides), FlagsContext(context, null))
        assertNotEquals(FlagsContext(context, null), FlagsContext(context, overrides))
        // A second ConstantSupplier around a separately built FlagOverrides is not equal to the
        // first.
        assertNotEquals(FlagsContext(context, overrides), FlagsContext(context, ConstantSupplier(lazyOf(FlagOverrides()))))
        assertEquals(
            "FlagsContext{context=$context, hermeticFileOverrides=$overrides}",
            FlagsContext(context, overrides).toString()
        )
    }
}
