/*
 * Wraps a Throwable with a handled flag that moves once from 0 to 1, atomically, through a shared
 * field updater.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ExceptionResult(
    @JvmField
    val cause: Throwable,
    handled: Boolean = false,
) {
    @JvmField
    @Volatile
    var _handled: Int = if (handled) 1 else 0

    public override fun toString(): String = "${javaClass.simpleName}[$cause]"

    companion object {
        @JvmField
        val handledUpdater: AtomicIntegerFieldUpdater<ExceptionResult> =
            AtomicIntegerFieldUpdater.newUpdater(
                ExceptionResult::class.java,
                "_handled",
            )
    }

    /**
     * True only for the call that flips 0 to 1; later calls, or an instance built as handled, get
     * false.
     */
    fun markHandled(): Boolean =
        handledUpdater.compareAndSet(this, 0, 1)
}
