/*
 * Runs a dispatched continuation as a task. It takes the pending state, installs the
 * continuation's thread context, resumes with a value or an exception, and then restores the
 * context. In cancellable modes, a Job in the context that is no longer active turns a value into
 * that job's cancellation exception, and onCancellation is told first. Any throwable from this
 * path or from taskContext.afterTask is wrapped in CoroutinesInternalError and reported through
 * handleCoroutineException. Subclasses supply the delegate, the state and, optionally, how a state
 * becomes a result.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.JvmField

public abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : Task(0L, NonBlockingContext) {
    abstract fun getDelegate(): Continuation<T>

    abstract fun takeState(): Any?

    open fun onCancellation(state: Any?, cause: Throwable?) {

    }

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            // If the delegate is not a DispatchedContinuation, the cast throws and the outer catch
            // reports it as fatal.
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val state = takeState() // NOTE: Must take state in any case, even if cancelled
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            try {
                val exception = (state as? ExceptionResult)?.cause
                val job = if (resumeMode.isCancellableMode) context[Job] else null
                // For example, if the state is a plain value, the mode is cancellable and the job
                // is cancelled, the continuation gets the cancellation exception instead of the
                // value; an ExceptionResult cause always takes precedence.
                val cause = if (exception == null && job != null && !(job as JobSupport).isActive) {
                    job.getCancellationException().also { cause ->
                        onCancellation(state, cause)
                    }
                } else {
                    exception
                }
                if (cause != null) {
                    continuation.resumeWithException(recoverStackTrace(cause, continuation))
                } else {
                    continuation.resume(getSuccessfulResult(state))
                }
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // runCatching keeps an afterTask failure from escaping run, so it can be combined with
            // any earlier failure below.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) return
        if (exception != null && finallyException != null) {
            // When both steps failed, the afterTask failure is attached to the first one, so the
            // first one is reported as the cause.
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError(
            "Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!
        )
        handleCoroutineException(getDelegate().context, reason)
    }
}
