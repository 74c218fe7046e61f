package unnamed

import kotlinx.coroutines.DisposableHandle
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/** A job that can be cancelled; the cause, when given, is what its waiters see. */
interface CancellableJob {
    fun cancel(cause: CancellationException? = null)
}

/** A job is a context element: `context[Job]` finds the job a coroutine runs under. */
interface Job : CoroutineContext.Element, CancellableJob {
    companion object Key : CoroutineContext.Key<Job>
}

/** A job that children attach to. */
interface ParentJob : Job

/** A job state that is not final yet (new, active or cancelling). */
interface Incomplete {
    val isActive: Boolean
}

/** A child's link to its parent: disposing it detaches the child. */
interface ChildHandle : DisposableHandle {
    fun childCancelled(cause: Throwable): Boolean
}

/** The handle of a child that has no parent or is already detached. */
object NonDisposableHandle : ChildHandle {
    override fun dispose() {}

    override fun childCancelled(cause: Throwable): Boolean = false

    override fun toString(): String = "NonDisposableHandle"
}

/** Registered on the parent [job] (onCancelling): cancels [childJob] when the parent starts cancelling. */
class ChildHandleNode(@JvmField val job: JobSupport, @JvmField val childJob: JobSupport) : (Throwable?) -> Unit, ChildHandle {
    override fun invoke(cause: Throwable?) = childJob.cancel(job.getCancellationException())

    override fun dispose() = job.removeHandler(this)

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
}

/**
 * A job's state machine: new or active, then cancelling, then a final [ExceptionResult].
 * Handlers added with onCancelling run when cancelling starts, the others when the job completes.
 */
open class JobSupport(active: Boolean) : Job, StateOwner {
    /**
     * Without a cause, isActive false means new and true means active. With a cause the job is
     * cancelling and never active.
     */
    private class Pending(override val isActive: Boolean, val cause: CancellationException? = null) : Incomplete

    /**
     * Written only under the lock, but read without it by isActive, currentState and
     * getCancellationException.
     */
    @Volatile
    var state: Any? = Pending(active)
        private set

    var parentHandle: ChildHandle? = null

    private val cancellingHandlers = ArrayList<(Throwable?) -> Unit>()
    private val completionHandlers = ArrayList<(Throwable?) -> Unit>()

    override val key: CoroutineContext.Key<*> get() = Job

    val isActive: Boolean get() = (state as? Incomplete)?.isActive == true

    /** True when cancelling completes the job at once (there is no body to wait for). */
    open val onCancelComplete: Boolean get() = false

    /** True when this job takes the failures of its children. */
    open val handlesException: Boolean get() = true

    override fun currentState(): Any? = state

    /** Makes a new job active; false when it was not new. */
    fun start(): Boolean = synchronized(this) {
        val s = state
        // Only a new job starts. An active, cancelling or completed job is left as it is.
        if (s !is Pending || s.isActive || s.cause != null) return false
        state = Pending(true)
        true
    }

    /** A child failed with [cause]: this job is cancelled by it; true when this job handles it. */
    open fun childCancelled(cause: Throwable): Boolean {
        // A child's cancellation is not a failure, so this job is not cancelled by it.
        if (cause is CancellationException) return true
        cancel(CancellationException("Child failed").apply { initCause(cause) })
        return handlesException
    }

    /** Runs [handler] with the cause once the job is cancelling or complete; at once if it already is. */
    fun invokeOnCompletion(onCancelling: Boolean = false, handler: (Throwable?) -> Unit): DisposableHandle {
        val cause = synchronized(this) {
            val s = state
            // The handler is stored while the job is new or active. A completion handler is also
            // stored while the job is cancelling. Otherwise the handler runs now.
            if (s is Pending && (s.cause == null || !onCancelling)) {
                (if (onCancelling) cancellingHandlers else completionHandlers).add(handler)
                // A handler that is itself a DisposableHandle is returned as is, so disposing it
                // removes it.
                return handler as? DisposableHandle ?: object : DisposableHandle {
                    override fun dispose() = removeHandler(handler)
                }
            }
            (s as? Pending)?.cause ?: (s as ExceptionResult).cause
        }
        // Runs outside the lock, so the handler may call back into this job.
        handler(cause)
        return NonDisposableHandle
    }

    internal fun removeHandler(handler: (Throwable?) -> Unit) {
        synchronized(this) {
            cancellingHandlers.remove(handler)
            completionHandlers.remove(handler)
        }
    }

    override fun cancel(cause: CancellationException?) {
        val reason = cause ?: CancellationException("Job was cancelled")
        val toRun = synchronized(this) {
            val s = state
            // Only the first cancel counts. Its cause is kept, and later calls return here.
            if (s !is Pending || s.cause != null) return
            state = Pending(false, reason)
            // Copied and cleared under the lock, so each cancelling handler runs at most once.
            cancellingHandlers.toList().also { cancellingHandlers.clear() }
        }
        toRun.forEach { it(reason) }
        if (onCancelComplete) completeCancelled(reason)
    }

    private fun completeCancelled(cause: CancellationException) {
        val toRun = synchronized(this) {
            state = ExceptionResult(cause)
            completionHandlers.toList().also { completionHandlers.clear() }
        }
        // Detaches from the parent. NonDisposableHandle takes its place, so the link is not
        // disposed twice.
        parentHandle?.let {
            it.dispose()
            parentHandle = NonDisposableHandle
        }
        toRun.forEach { it(cause) }
    }

    /** The cause of a job that is cancelling or cancelled. */
    fun getCancellationException(): CancellationException = when (val s = state) {
        is Pending -> s.cause ?: throw IllegalStateException("Job is still new or active: $this")
        else -> (s as ExceptionResult).cause as CancellationException
    }
}
