/*
 * Builds a new Throwable wrapping a given cause through a reflected constructor, whose parameter
 * shape kind selects: 0 takes (message, cause), 1 takes (cause), 2 takes (message) and 3 takes
 * none. For kinds 2 and 3, initCause attaches the cause afterward. Any failure while casting or
 * constructing yields null.
 */
package unnamed

import java.lang.reflect.Constructor

internal class ConstructorExceptionFactory(
    private val kind: Int,
    private val constructorRef: Any,
) : (Throwable) -> Throwable? {
    override fun invoke(cause: Throwable): Throwable? {
        // An unsupported kind fails before any construction is attempted
        if (kind !in 0..3) throw NullPointerException()
        return runCatching {
            val ctor = constructorRef as Constructor<*>

            when (kind) {
                0 ->
                    (ctor.newInstance(cause.message, cause) as Throwable)
                1 ->
                    (ctor.newInstance(cause) as Throwable)
                2 ->
                    (ctor.newInstance(cause.message) as Throwable).also { it.initCause(cause) }
                3 ->
                    (ctor.newInstance() as Throwable).also { it.initCause(cause) }
                else -> null
            }
        }.getOrNull()
    }
}
