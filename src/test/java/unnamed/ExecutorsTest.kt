/*
 * Checks that MAIN_THREAD_EXECUTOR, called from another thread, only queues the work on the main
 * looper, and that the work runs on that looper once it is idled.
 */
package unnamed

import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExecutorsTest {
    @Test
    fun mainThreadExecutorRunsPostedWorkOnTheMainLooper() {
        var ranOn: Looper? = null
        // The latch shows execute has returned on the background thread before the checks run.
        val posted = CountDownLatch(1)
        Thread {
            Executors.MAIN_THREAD_EXECUTOR.execute { ranOn = Looper.myLooper() }
            posted.countDown()
        }.start()
        assertTrue(posted.await(5, TimeUnit.SECONDS))
        // Until the main looper is idled, the posted work has not run, so ranOn is still null.
        assertNull(ranOn)

        // idle runs what is queued on the main looper on the test thread, which is the main
        // looper's thread under Robolectric.
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(Looper.getMainLooper(), ranOn)
    }
}
