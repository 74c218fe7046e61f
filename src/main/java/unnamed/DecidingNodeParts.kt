package unnamed

/** An operation that decides its outcome once; [decide] returns that outcome to every caller. */
abstract class OnceOperation {
    abstract fun decide(decision: Any?): Any?
}

/** Owns a state that conditional operations compare against. */
interface StateOwner {
    fun currentState(): Any?

    /** An add that takes place only while [owner] is still in the [expected] state. */
    interface ConditionalAdd {
        val owner: StateOwner
        val expected: Any?
    }
}

/**
 * Markers compare by identity; the name only shows in toString, so two Markers with one name stay
 * distinct.
 */
private class Marker(private val name: String) {
    override fun toString(): String = name
}

/** No consensus yet. */
@JvmField
val UNDECIDED: Any = Marker("UNDECIDED")

/** The consensus when the condition of a conditional add failed. */
@JvmField
val CONDITION_FALSE: Any = Marker("CONDITION_FALSE")
