package unnamed

import android.os.Looper
import androidx.lifecycle.LiveData
import com.dalrivik.standin.StandInApiServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Runs against the stand-in API server, with the container MainApplication started. */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    lateinit var server: StandInApiServer

    @Before
    fun startServer() {
        // start() stops any server already running, so each test begins with a fresh one.
        server = StandInApiServer.start(StandInApiServer.DEFAULT_PORT)
    }

    @After
    fun stopAll() {
        StandInApiServer.stop()
        // Koin's global context can be started only once; stopping it lets the next test's
        // application start it again.
        stopKoin()
    }

    /** Restarts the server on a copy of its catalogue with one piece of text replaced. */
    fun restartServerWith(old: String, new: String) {
        val data = File.createTempFile("catalogue", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/data/catalogue.json").readText().replace(old, new))
        // The property is read only while the server is built and is cleared afterwards, so later
        // starts use the default catalogue.
        System.setProperty("standin.data", data.path)
        try {
            server = StandInApiServer.start(StandInApiServer.DEFAULT_PORT)
        } finally {
            System.clearProperty("standin.data")
        }
    }

    inline fun <reified T : Any> resolve(): T = GlobalContext.get().get()

    /** Idles the main looper until the condition holds, for at most five seconds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            // Idling delivers values posted to the main looper; the sleep gives background
            // requests time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(5)
        }
        throw AssertionError("no answer in time")
    }

    /** Waits for the next value of the live data after the call. */
    fun <T> next(live: LiveData<T>, call: () -> Unit): T {
        val before = live.value
        call()
        // Identity is compared, so a value must be a new object; reposting the same instance waits
        // until the timeout.
        waitUntil { live.value != null && live.value !== before }
        return live.value!!
    }
}
