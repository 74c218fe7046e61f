package unnamed

/** A scope that runs work for a thread. */
abstract class BaseScope

/** The scope of one [thread]. */
class ThreadScope(@JvmField val thread: Thread) : BaseScope()
