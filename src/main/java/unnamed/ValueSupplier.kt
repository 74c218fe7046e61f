package unnamed

/** Supplies a value of type [T] on each call. */
fun interface ValueSupplier<T> {
    /**
     * Each call may build or fetch a fresh value.
     */
    fun get(): T
}
