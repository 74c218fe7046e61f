package unnamed

import android.os.Bundle
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.FutureTask

/** Makes a pending result for each ad request. */
abstract class AdRequestFactory<T> {
    abstract fun createRequest(request: AdRequestInfo, bundle: Bundle): PendingResult<T>
}

/** What an ad request asks for. */
class AdRequestInfo

/** Where a scoped component reports to. */
class ListenerModule

/** The outcome of one request: what was asked, with its extras, and who is told. */
class AdResult(@JvmField val request: AdRequestInfo?, @JvmField val extras: Bundle?, @JvmField val listener: ListenerModule)

/** A result that is computed once its task has run. */
class PendingResult<T>(task: Callable<T>) : FutureTask<T>(task)

/** The component of one video request. */
class VideoComponent(private val component: BaseAppComponent, private val requestModule: RequestModule, private val listener: ListenerModule) {
    /**
     * Each call makes a new loader that runs on the component's lightweight executor.
     */
    fun loader() = VideoAdLoader(component.getLightweightExecutor(), requestModule, listener)
}

/** Starts the request on the executor; its result is pending until the task has run. */
class VideoAdLoader(private val executor: Executor, private val requestModule: RequestModule, private val listener: ListenerModule) {
    fun load(): PendingResult<AdResult> =
        PendingResult { AdResult(requestModule.request, requestModule.extras, listener) }.also { executor.execute(it) }
}
