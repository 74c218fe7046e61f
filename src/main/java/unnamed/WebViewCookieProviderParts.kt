package unnamed

import android.webkit.CookieManager
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** The signals a pipeline can collect. */
enum class SignalType { WEBVIEW_COOKIE }

/** The executor service the pipelines of a task graph run on. */
class PipelineExecutor(@JvmField val service: ExecutorService)

/** Makes a pipeline per signal, all on one executor. */
open class TaskGraph(private val executor: PipelineExecutor) {
    /**
     * Each call makes a new pipeline; all of them share the one executor.
     */
    fun newPipeline(type: SignalType) = Pipeline(type, executor)
}

/** The task graph that collects the request signals. */
class SignalTaskGraph(executor: PipelineExecutor) : TaskGraph(executor)

/** Collects one signal. */
class Pipeline(@JvmField val type: SignalType, @JvmField val executor: PipelineExecutor) {
    /** Starts [task] on [executor]. */
    fun execute(task: Callable<*>, executor: Executor): PipelineStage {
        // The FutureTask keeps the result or the thrown exception until get reads it.
        val future = FutureTask(task)
        // Runs on the executor passed in, not the pipeline's own executor.
        executor.execute(future)
        return PipelineStage(future)
    }
}

/** A started task with an optional time limit and an optional handler for one type of error. */
class PipelineStage internal constructor(
    private val future: Future<*>,
    private val timeoutNanos: Long = -1,
    private val errorType: Class<*>? = null,
    private val handler: ErrorHandler? = null,
) {
    /**
     * These return a new stage over the same future and leave the receiver unchanged. For example,
     * 2 seconds gives 2_000_000_000 ns.
     */
    fun withTimeout(time: Long, unit: TimeUnit) = PipelineStage(future, unit.toNanos(time), errorType, handler)

    fun catching(type: Class<*>, handler: ErrorHandler) = PipelineStage(future, timeoutNanos, type, handler)

    fun build() = PipelineTask(this)

    internal fun result(): Any? = try {
        // A negative limit, the default, means waiting with no time limit.
        if (timeoutNanos < 0) future.get() else future.get(timeoutNanos, TimeUnit.NANOSECONDS)
    } catch (e: Exception) {
        // A timed-out task is cancelled with interruption, so it does not keep running.
        if (e is TimeoutException) future.cancel(true)
        // Unwraps the task's own exception for the handler. An ExecutionException with no cause is
        // kept as it is.
        val error = if (e is ExecutionException) e.cause ?: e else e
        // catching always sets errorType together with handler. Errors of other types, or with no
        // handler, are rethrown.
        if (handler != null && errorType!!.isInstance(error)) handler.handle(error) else throw error
    }
}

/** The built pipeline: [get] waits for the signal, or what the error handler made of its failure. */
class PipelineTask(private val stage: PipelineStage) {
    fun get(): Any? = stage.result()
}

/** Reads whether the WebView keeps cookies. */
class CookieCallback(private val cookieManager: CookieManager?) : Callable<Boolean> {
    /**
     * With no cookie manager, cookies count as not accepted.
     */
    override fun call(): Boolean = cookieManager?.acceptCookie() ?: false
}

/** Turns a failure into the value that stands for it. */
interface ErrorMapper {
    fun map(error: Throwable): Any?
}

/** A cookie signal that failed or timed out counts as no cookies. */
object CookieErrorMapper : ErrorMapper {
    /**
     * Every failure, including a timeout, maps to false, the same as no cookies.
     */
    override fun map(error: Throwable): Any? = false
}

/** Hands a caught error to its mapper. */
class ErrorHandler(private val mapper: ErrorMapper) {
    fun handle(error: Throwable): Any? = mapper.map(error)
}
