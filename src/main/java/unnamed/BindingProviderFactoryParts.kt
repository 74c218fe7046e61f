package unnamed

/** Handles a result of a binding. */
interface ResultHandler

/** Module of the result-handler binding. */
class BindingModule

/** A handler bound to the value it runs with. */
class ValueBinding<T>(@JvmField val handler: ResultHandler, @JvmField val value: T)
