package unnamed

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import org.json.JSONException

/** Turns one step's output into the future of the next step's input. */
interface Converter {
    @Throws(JSONException::class)
    fun convert(input: Any): FutureResult<*>
}

/** A future that is already done with its value. */
class FutureResult<T>(private val value: T) : Future<T> {
    /**
     * The value is already there, so cancel does nothing and returns false; get never blocks or
     * times out.
     */
    override fun cancel(mayInterruptIfRunning: Boolean) = false
    override fun isCancelled() = false
    override fun isDone() = true
    override fun get(): T = value
    override fun get(timeout: Long, unit: TimeUnit): T = value
}
