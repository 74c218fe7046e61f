package unnamed

import java.io.PrintWriter
import java.util.Collections
import java.util.WeakHashMap
import java.util.Vector

/** How suppressed throwables are recorded and printed. */
abstract class SuppressionStrategy {
    abstract fun printStackTraceWithSuppressed(throwable: Throwable, writer: PrintWriter)
    abstract fun recordSuppressed(throwable: Throwable, suppressed: Throwable?)
}

/** The throwables suppressed by each throwable, kept while the throwable lives. */
class SuppressedExceptionMap {
    /**
     * Weak keys drop a throwable's list once the throwable is unreachable. The wrapper locks each
     * single call.
     */
    private val map = Collections.synchronizedMap(WeakHashMap<Throwable, MutableList<Throwable>>())

    /** The list kept for [throwable]; when none is kept, a new one if [create], else null. */
    fun get(throwable: Throwable, create: Boolean): MutableList<Throwable>? =
        if (create) synchronized(map) { map.getOrPut(throwable) { Vector(2) } } else map[throwable]
}
