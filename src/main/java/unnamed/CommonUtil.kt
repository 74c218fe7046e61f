package unnamed

/** Shared checks, suppliers and future helpers of the library pieces. */
object CommonUtil {
    /** Returns [value], or throws a NullPointerException with [message] when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /** A future that is already done with [value]. */
    @JvmStatic
    fun <T> immediateFuture(value: T): FutureResult<T> = FutureResult(value)

    /** A supplier that asks [delegate] once, on the first [ValueSupplier.get], and keeps the value. */
    @JvmStatic
    fun <T> memoize(delegate: ValueSupplier<T>): ValueSupplier<T> = object : ValueSupplier<T> {
        @Volatile
        private var initialized = false
        private var value: T? = null

        override fun get(): T {
            // The volatile flag is read without the lock once it is set. The lock makes the
            // delegate run only once.
            if (!initialized) {
                synchronized(this) {
                    if (!initialized) {
                        value = delegate.get()
                        // Set after value, so a reader that sees true through the volatile read
                        // also sees the value.
                        initialized = true
                    }
                }
            }
            // A cast rather than !!, since the delegate may return null and that null is kept.
            @Suppress("UNCHECKED_CAST")
            return value as T
        }

        override fun toString() = "memoize($delegate)"
    }

    /** Throws when the key or the value of a map entry is null. */
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        // Messages show the entry as key=value.
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }
}
