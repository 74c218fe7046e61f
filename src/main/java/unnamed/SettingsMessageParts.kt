/*
 * Ties the settings message to the shared lite-message machinery: its parser and builder bases
 * reuse GeneratedLiteMessage's default-instance classes, and its method switch and schema info
 * reuse MessageMethodSwitch.CASES and MessageSchemaInfo unchanged.
 */
package unnamed

abstract class ProtoMessageBase<M, B> : GeneratedLiteMessage<M, B>() {
    class ProtoInstanceProvider<M>(defaultInstance: M) : InstanceParser<M>(defaultInstance), Parser<M>

    open class ProtoBuilderBase<M, B>(defaultInstance: M) : BuilderBase<M, B>(defaultInstance)
}

interface MessageLiteOrBuilder : LiteMessageView

interface Parser<M> : MessageParser<M>

class PayloadMessage {
    companion object {
        @JvmField
        val DEFAULT_INSTANCE = PayloadMessage()
    }
}

object SettingsMessageSwitch {
    @JvmField
    val CASES: IntArray = MessageMethodSwitch.CASES
}

class RawMessageInfo(defaultInstance: Any, info: String, objects: Array<Any?>) :
    MessageSchemaInfo(defaultInstance, info, objects)
