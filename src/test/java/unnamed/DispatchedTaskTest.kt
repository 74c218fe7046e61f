/*
 * Builds a DispatchedTask whose delegate wraps a plain Continuation that records the Result and
 * the thread local's value when resumed. Its takeState returns a fixed state, and its
 * onCancellation records what it gets. The tests check that run installs the context's
 * thread-local element around the resume and undoes it afterwards, and that an ExceptionResult
 * state becomes a failure. In MODE_CANCELLABLE only, a cancelled job makes the task resume with
 * the job's cancellation.
 */
package unnamed

import kotlinx.coroutines.asContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class DispatchedTaskTest {
    /**
     * Read inside the continuation and again after run, so both the value the context set and the
     * value restored can be checked.
     */
    private val local = ThreadLocal<String?>()
    private var result: Result<String>? = null
    private var seenLocal: String? = null
    private var cancelled: Pair<Any?, Throwable?>? = null

    /**
     * Each call builds a new task, but the recorded fields belong to the test instance, so a later
     * task in the same test overwrites result.
     */
    private fun task(mode: Int, state: Any?, context: CoroutineContext) = object : DispatchedTask<String>(mode) {
        override fun getDelegate() = DispatchedContinuation(Continuation<String>(context) {
            seenLocal = local.get()
            result = it
        })

        override fun takeState() = state

        override fun onCancellation(state: Any?, cause: Throwable?) {
            cancelled = state to cause
        }
    }

    @Test
    fun resumesWithStateInsideThreadContextThenRestoresIt() {
        // asContextElement sets local to "inside" only while the continuation runs;
        // ChildJobImpl(null) adds an active job with no parent.
        task(MODE_CANCELLABLE, "ok", local.asContextElement("inside") + ChildJobImpl(null)).run()
        assertEquals("ok", result!!.getOrThrow())
        assertEquals("inside", seenLocal)
        // After run, local is back to its earlier value, null.
        assertNull(local.get())
    }

    @Test
    fun resumesWithExceptionOfFailedState() {
        task(MODE_CANCELLABLE, ExceptionResult(IllegalStateException("bad")), EmptyCoroutineContext).run()
        val error = result!!.exceptionOrNull()!!
        assertTrue(error is IllegalStateException)
        assertEquals("bad", error.message)
    }

    @Test
    fun cancelledJobResumesWithItsCancellationOnlyInCancellableMode() {
        val job = ChildJobImpl(null)
        val cause = CancellationException("stop")
        job.cancel(cause)
        // The job was cancelled before run, so the resume carries the "stop" cancellation, and
        // onCancellation receives the task's state and the very cause object.
        task(MODE_CANCELLABLE, "ok", job).run()
        assertEquals("stop", result!!.exceptionOrNull()!!.message)
        assertEquals("ok", cancelled!!.first)
        assertSame(cause, cancelled!!.second)

        // In MODE_ATOMIC the same cancelled job is ignored and the task resumes with its state.
        task(MODE_ATOMIC, "ok", job).run()
        assertEquals("ok", result!!.getOrThrow())
    }
}
