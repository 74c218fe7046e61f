/*
 * Builds an AppComponent from its modules and checks two behaviours of it: the main executor posts
 * work to the main looper, and some providers cache their instance while others create a new one
 * on each get().
 */
package unnamed

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppComponentTest {

    private val component = AppComponent(
        AppModule(RuntimeEnvironment.getApplication()), ServicesModule(), PermissionModule(),
        SettingsModule(), ClockModule(), null,
    )

    @Test
    fun mainExecutorRunsItsTaskOnTheMainLooper() {
        var ranOn: Looper? = null
        component.getMainExecutor().execute { ranOn = Looper.myLooper() }
        // execute only queues the task, so nothing has run until the main looper is idled.
        assertEquals(null, ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), ranOn)
    }

    @Test
    fun cachedProvidersGiveOneInstanceAndUncachedOnesANewOne() {
        assertSame(component.adapterProvider.get(), component.adapterProvider.get())
        // The adapter's session is the very instance the session provider hands out.
        assertSame(component.sessionProvider.get(), component.adapterProvider.get().session)
        assertSame(component.configProvider.get(), component.configProvider.get())
        assertSame(component, component.requestProvider.get().component)
        // The cache provider is not cached: each get() creates a new object.
        assertNotSame(component.cacheProvider.get(), component.cacheProvider.get())
    }
}
