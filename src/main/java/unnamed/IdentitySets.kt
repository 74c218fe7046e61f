package unnamed

import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor

object IdentitySets {
    /**
     * Runs once on first use; a missing method or any other error is swallowed.
     */
    init {
        // Probes for the executor method; the result is not used.
        try {
            val method = ScheduledThreadPoolExecutor::class.java.getMethod(
                "setRemoveOnCancelPolicy",
                Boolean::class.javaPrimitiveType
            )
        } catch (e: Throwable) {
        }
    }

    // Set backed by an IdentityHashMap, so elements are compared by reference.
    fun <E> newIdentitySet(expectedSize: Int): MutableSet<E> {
        // Elements are compared by reference, so equal but distinct objects are all kept.
        return Collections.newSetFromMap(IdentityHashMap(expectedSize))
    }
}
