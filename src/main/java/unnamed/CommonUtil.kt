package unnamed

/** Shared checks and future helpers of the library pieces. */
object CommonUtil {
    /** Returns [value], or throws a NullPointerException with [message] when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)

    /** A future that is already done with [value]. */
    @JvmStatic
    fun <T> immediateFuture(value: T): FutureResult<T> = FutureResult(value)
}
