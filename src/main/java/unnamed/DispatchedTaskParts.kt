package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** What a task hands back once it has run. */
interface TaskContext {
    fun afterTask()
}

/** The context of tasks that never block: there is nothing to hand back after them. */
object NonBlockingContext : TaskContext {
    override fun afterTask() {}
}

abstract class Task(@JvmField var submissionTime: Long, @JvmField var taskContext: TaskContext) : Runnable

/** Resume modes: an atomic resume ignores cancellation, a cancellable one consults the job. */
const val MODE_ATOMIC = 0
const val MODE_CANCELLABLE = 1

/**
 * Only MODE_CANCELLABLE counts; any other mode, MODE_ATOMIC included, is not cancellable.
 */
val Int.isCancellableMode: Boolean get() = this == MODE_CANCELLABLE

/** A continuation to resume on a dispatcher, with the count of thread context elements of its context. */
class DispatchedContinuation<in T>(@JvmField val continuation: Continuation<T>) : Continuation<T> by continuation {
    /**
     * Counts the ThreadContextElement entries; updateThreadContext skips all work when the count
     * is 0.
     */
    @JvmField
    val countOrElement: Any? = continuation.context.fold(0) { n, e -> if (e is ThreadContextElement<*>) n + 1 else n }
}

/** Installs the context's thread context elements on this thread; returns their old states. */
fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // With no elements there is nothing to install, and null goes back as the old state.
    if (countOrElement == 0) return null
    // Each element is paired with its previous state, in context order, so restoreThreadContext
    // can undo them in reverse.
    return context.fold(ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()) { states, e ->
        @Suppress("UNCHECKED_CAST")
        if (e is ThreadContextElement<*>) (e as ThreadContextElement<Any?>).let { states.add(it to it.updateThreadContext(context)) }
        states
    }
}

/** Puts back the states [updateThreadContext] returned, last installed first. */
fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Reversed, so elements installed later are restored first; a null oldState restores nothing.
    @Suppress("UNCHECKED_CAST")
    (oldState as? List<Pair<ThreadContextElement<Any?>, Any?>>)?.asReversed()?.forEach { (e, s) -> e.restoreThreadContext(context, s) }
}

/**
 * In debug mode the exception is resumed as a copy made here, with the original as its cause, so
 * both stack traces show; otherwise (or when no constructor can copy it) as it is.
 */
fun <E : Throwable> recoverStackTrace(exception: E, continuation: Continuation<*>): E {
    // Without debug mode the exception comes back unchanged.
    if (!DebugFlags.enabled) return exception
    // getConstructors returns constructors in no particular order, so which matching constructor
    // is used first may vary.
    for (ctor in exception.javaClass.constructors) {
        // Only these four parameter lists are tried; any other constructor is skipped.
        val kind = when (ctor.parameterTypes.toList()) {
            listOf(String::class.java, Throwable::class.java) -> 0
            listOf(Throwable::class.java) -> 1
            listOf(String::class.java) -> 2
            emptyList<Class<*>>() -> 3
            else -> continue
        }
        // A copy is kept only if it has the same class and message; otherwise the next constructor
        // is tried.
        val copy = ConstructorExceptionFactory(kind, ctor)(exception)
        @Suppress("UNCHECKED_CAST")
        if (copy != null && copy.javaClass == exception.javaClass && copy.message == exception.message) return copy as E
    }
    return exception
}

/** Hands [exception] to the context's CoroutineExceptionHandler, else to the thread's uncaught handler. */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    val handler = context[CoroutineExceptionHandler]
    // A handler in the context takes the exception; the thread's uncaught handler is then not
    // called.
    if (handler != null) return handler.handleException(context, exception)
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
}

class CoroutinesInternalError(message: String, cause: Throwable) : Error(message, cause)
