package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

/** Runs work on background daemon threads, never on the calling thread. */
class ExecutorHelper : Executor {
    private val count = AtomicInteger()
    /**
     * Threads are made as needed and reused, named background-1, background-2 and so on; daemon
     * threads do not keep the JVM alive.
     */
    private val pool = java.util.concurrent.Executors.newCachedThreadPool { r ->
        Thread(r, "background-${count.incrementAndGet()}").apply { isDaemon = true }
    }

    override fun execute(command: Runnable) = pool.execute(command)
}
