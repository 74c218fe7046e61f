package unnamed

import java.util.concurrent.Executor

/** Handles a result of a binding. */
interface ResultHandler

/** Module of the result-handler binding. */
class BindingModule

/** A handler bound to the value it runs with. */
class ValueBinding<T>(@JvmField val handler: ResultHandler, @JvmField val value: T)

object SharedValues {
    /** Runs a binding's work on the calling thread. */
    @JvmField
    val defaultValue: Executor = Executor { it.run() }
}
