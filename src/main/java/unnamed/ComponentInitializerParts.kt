/*
 * Runs the upload machinery's start-up on one background thread. UploadController.start stores the
 * listener and posts a ComponentInitializer to the UploadWorker, whose thread is the one every
 * worker-thread check compares against. Components count themselves on the controller when
 * constructed, and again when initialized. storage() refuses until the initialized flag is set,
 * and afterInitialization reports to the listener only from the worker thread.
 */
package unnamed

import java.util.concurrent.atomic.AtomicLong

/** Told when the upload machinery has finished starting. */
fun interface UploadListener {
    fun onInitialized(controller: UploadController)
}

/** Runs the upload work on its own single thread. */
class UploadWorker {
    @Volatile
    private var thread: Thread? = null
    /**
     * The thread factory records each thread it makes, so the check compares against the latest
     * one; daemon threads do not keep the JVM alive.
     */
    private val executor = java.util.concurrent.Executors.newSingleThreadExecutor { r ->
        Thread(r, "upload-worker").also { it.isDaemon = true; thread = it }
    }

    fun post(task: Runnable) = executor.execute(task)

    fun checkOnWorkerThread() {
        // Throws IllegalStateException from any other thread.
        check(Thread.currentThread() === thread) { "Call expected on the upload worker thread" }
    }
}

class ConfigHolder {
    @Volatile
    @JvmField
    var sharedConfig: Any? = null
}

class LogChannel(private val level: Int) {
    fun log(message: String, arg1: Any?, arg2: Any?) {
        android.util.Log.println(level, "Upload", "$message: $arg1, $arg2")
    }
}

class UploadLogger {
    @JvmField
    val errors = LogChannel(android.util.Log.ERROR)
}

class LongPreference(default: Long) {
    private val value = AtomicLong(default)
    fun get(): Long = value.get()
    fun set(v: Long) = value.set(v)
}

class UploadPreferences {
    @JvmField
    val storedTimestamp = LongPreference(0L)
}

interface Clock {
    fun currentTimeMillis(): Long
}

class WallClock : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}

/** The services the upload components share. */
class UploadRuntime(@JvmField val clock: Clock = WallClock()) {
    private val worker = UploadWorker()
    private val logger = UploadLogger()
    private val preferences = UploadPreferences()

    @JvmField
    val configHolder = ConfigHolder()

    fun worker() = worker
    fun logger() = logger
    fun preferences() = preferences
}

/** Owns the upload components; [start] builds and initializes them on the worker thread. */
class UploadController(@JvmField val runtime: UploadRuntime, @JvmField val sharedConfig: Any?) {
    @JvmField var database: UploadDatabase? = null
    @JvmField var scheduler: UploadScheduler? = null
    @JvmField var networkMonitor: NetworkMonitor? = null
    @JvmField var queue: UploadQueue? = null
    @JvmField var stateTracker: UploadStateTracker? = null
    @JvmField var registeredComponents = 0
    @JvmField var initializedComponents = 0
    /**
     * Volatile, so a value set on the worker thread is seen by callers of storage() on other
     * threads.
     */
    @Volatile @JvmField var initialized = false
    private var listener: UploadListener? = null

    fun start(listener: UploadListener) {
        this.listener = listener
        runtime.worker().post(ComponentInitializer(this, listener))
    }

    fun storage(): UploadDatabase {
        check(initialized) { "Upload components not initialized" }
        // Throws IllegalStateException before initialization, and a NullPointerException if the
        // flag was set while database is still null.
        return database!!
    }

    fun afterInitialization() {
        // Throws off the worker thread. When start was never called the listener is null and
        // nothing is reported.
        runtime.worker().checkOnWorkerThread()
        listener?.onInitialized(this)
    }
}

/** A part of the upload machinery: counted when made, and again when initialized once. */
abstract class UploadComponent(@JvmField protected val controller: UploadController) {
    private var done = false

    init {
        // Counted in the base constructor, so every subclass instance is registered before its own
        // constructor body runs; UploadStateTracker is not a subclass and is never counted.
        controller.registeredComponents++
    }

    fun initialize() {
        // A second call throws IllegalStateException and leaves initializedComponents unchanged.
        check(!done) { "Can't initialize twice" }
        done = true
        controller.initializedComponents++
    }
}

/** Where pending uploads are kept; ready once prepared on the worker thread. */
class UploadDatabase(controller: UploadController) : UploadComponent(controller) {
    @Volatile
    var prepared = false
        private set

    fun prepare() {
        controller.runtime.worker().checkOnWorkerThread()
        prepared = true
    }
}

class UploadScheduler(controller: UploadController) : UploadComponent(controller)

class NetworkMonitor(controller: UploadController) : UploadComponent(controller)

class UploadQueue(controller: UploadController) : UploadComponent(controller)

class UploadStateTracker(@JvmField val controller: UploadController)
