package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Base of lite protocol messages: each message answers the [MethodKind] requests in [dispatch]. */
abstract class LiteMessageBase {
    /**
     * Reordering changes the numbers dispatch receives: GET_MEMOIZED_IS_INITIALIZED is 1 and
     * GET_PARSER is 7.
     */
    enum class MethodKind {
        GET_MEMOIZED_IS_INITIALIZED,
        SET_MEMOIZED_IS_INITIALIZED,
        BUILD_MESSAGE_INFO,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    /** [method] is a [MethodKind] ordinal plus one. */
    abstract fun dispatch(method: Int, arg0: Any?, arg1: Any?): Any?

    fun dispatch(kind: MethodKind): Any? = dispatch(kind.ordinal + 1, null, null)

    /**
     * A concurrent map, since classes may load and register on different threads.
     */
    companion object {
        /** The default instance of each message class, registered when the class loads. */
        @JvmField
        val defaultInstances: MutableMap<Class<*>, LiteMessageBase> = ConcurrentHashMap()
    }
}
