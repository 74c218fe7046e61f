/*
 * Tracks network requests and their timing. RequestDispatchQueue numbers each added request and
 * keeps it in a set until onRequestFinished removes it, and it forwards request events to its
 * listeners. Each request's EventLog gathers timed markers. MarkerLogTask adds the final marker
 * and then finishes the log, which prints the markers once.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger

object RequestLog {
    const val TAG = "RequestLog"

    /** Timed markers of one request, written to the log when the request finishes. */
    class EventLog {
        /**
         * The time is SystemClock.elapsedRealtime in milliseconds.
         */
        private class Marker(val name: String, val threadId: Long, val time: Long)

        private val markers = ArrayList<Marker>()
        private var finished = false

        @Synchronized
        fun add(name: String, threadId: Long) {
            // Any marker added after finish throws an IllegalStateException.
            check(!finished) { "Marker added to finished log" }
            markers.add(Marker(name, threadId, SystemClock.elapsedRealtime()))
        }

        @Synchronized
        fun finish(header: String) {
            finished = true
            // A log with no markers prints nothing at all.
            if (markers.isEmpty()) return
            // Markers at 100, 130 and 180 ms print a header of (80 ms), then +0, +30 and +50: each
            // line shows the time since the marker before it.
            var prev = markers[0].time
            Log.d(TAG, "(${markers.last().time - prev} ms) $header")
            for (m in markers) {
                Log.d(TAG, "(+${m.time - prev}) [${m.threadId}] ${m.name}")
                prev = m.time
            }
        }

        companion object {
            /**
             * Read once, when the class loads, from the VERBOSE loggability of the tag.
             */
            @JvmField
            val ENABLED: Boolean = Log.isLoggable(TAG, Log.VERBOSE)
        }
    }
}

fun interface RequestErrorListener {
    fun onErrorResponse(error: RequestError)
}

interface ResponseCompletionListener {
    fun onResponseReceived(request: NetworkRequest<*>, response: ParsedResponse<*>)
    fun onNoUsableResponse(request: NetworkRequest<*>)
}

/** Keeps the requests in flight, numbering each one as it is added, and tells listeners of their events. */
class RequestDispatchQueue {
    /**
     * incrementAndGet gives the first request the number 1.
     */
    private val sequenceGenerator = AtomicInteger()
    private val currentRequests = HashSet<NetworkRequest<*>>()
    private val eventListeners = ArrayList<(NetworkRequest<*>, Int) -> Unit>()

    fun add(request: NetworkRequest<*>): NetworkRequest<*> {
        request.requestQueue = this
        synchronized(currentRequests) { currentRequests.add(request) }
        // The request is in the set before it gets its number.
        request.sequence = sequenceGenerator.incrementAndGet()
        request.addMarker("add-to-queue")
        return request
    }

    fun addEventListener(listener: (NetworkRequest<*>, Int) -> Unit) {
        synchronized(eventListeners) { eventListeners.add(listener) }
    }

    fun onRequestEvent(request: NetworkRequest<*>, event: Int) {
        // The listeners are copied under the lock and called outside it, so a listener that adds a
        // listener does not break the loop.
        val listeners = synchronized(eventListeners) { eventListeners.toList() }
        for (l in listeners) l(request, event)
    }

    fun onRequestFinished(request: NetworkRequest<*>) {
        synchronized(currentRequests) { currentRequests.remove(request) }
    }
}

interface RequestRetryPolicy

/** Cache metadata of a request's response. */
class HeaderCache

class RawResponse(@JvmField val statusCode: Int, @JvmField val data: ByteArray)

class ParsedResponse<T>(@JvmField val result: T?, @JvmField val error: RequestError?)

open class RequestError(message: String? = null) : Exception(message)

class RequestAuthException(message: String? = null) : RequestError(message)

/** Adds the last marker and finishes a request's log, posted to the main thread. */
class MarkerLogTask(
    private val request: NetworkRequest<*>,
    private val tag: String,
    private val threadId: Long
) : Runnable {
    /**
     * The marker is added before finish, because adding one after finish fails the check.
     */
    override fun run() {
        request.eventLog.add(tag, threadId)
        request.eventLog.finish(request.toString())
    }
}

enum class RequestPriority { NORMAL }
