package unnamed

/** A generated lite message with its parser and builder. */
abstract class GeneratedLiteMessage<M, B> : LiteMessageBase() {
    open class InstanceParser<M>(@JvmField val defaultInstance: M) : MessageParser<M>

    /** Builds on a new mutable instance made by the default instance. */
    open class BuilderBase<M, B>(@JvmField val defaultInstance: M) {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        var instance: M = (defaultInstance as LiteMessageBase).dispatch(MethodKind.NEW_MUTABLE_INSTANCE) as M
    }
}

interface LiteMessageView

interface MessageParser<M>

/** A message's schema: its default instance, the field info string and the field objects. */
open class MessageSchemaInfo(
    @JvmField val defaultInstance: Any,
    @JvmField val info: String,
    @JvmField val objects: Array<Any?>
)

class Detail

interface ProtoList<E> : MutableList<E>

/** A list of message fields; [EMPTY] can't be changed. */
class ProtoArrayList<E>(
    private val items: MutableList<E> = ArrayList(),
    private val modifiable: Boolean = true
) : java.util.AbstractList<E>(), ProtoList<E> {
    override val size: Int get() = items.size
    override fun get(index: Int): E = items[index]
    override fun set(index: Int, element: E): E = checked().set(index, element)
    override fun add(index: Int, element: E) = checked().add(index, element)
    override fun removeAt(index: Int): E = checked().removeAt(index)

    /**
     * Every change goes through here. It throws UnsupportedOperationException on an unmodifiable
     * list and bumps modCount, so open iterators fail fast.
     */
    private fun checked(): MutableList<E> {
        if (!modifiable) throw UnsupportedOperationException()
        modCount++
        return items
    }

    companion object {
        @JvmField
        val EMPTY = ProtoArrayList<Any?>(ArrayList(), false)
    }
}

object ProtoSwitchMap {
    @JvmField
    val methodIndex: IntArray = MessageMethodSwitch.CASES
}
