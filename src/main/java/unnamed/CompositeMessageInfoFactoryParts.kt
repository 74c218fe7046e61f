package unnamed

/** Gives the schema of the message types it supports. */
interface MessageInfoSource {
    fun isSupported(type: Class<*>): Boolean
    fun createInfo(type: Class<*>): MessageSchemaInfo
}

/** Supports every lite message class: its default instance builds its schema. */
object LiteMessageInfoSource : MessageInfoSource {
    override fun isSupported(type: Class<*>) = LiteMessageBase::class.java.isAssignableFrom(type)

    override fun createInfo(type: Class<*>): MessageSchemaInfo {
        require(isSupported(type)) { "Unsupported message type: ${type.name}" }
        // Initializes the class before the lookup, so its static initialization has run before
        // defaultInstances is read.
        Class.forName(type.name, true, type.classLoader)
        // A class with no registered default instance fails here with IllegalStateException.
        val instance = LiteMessageBase.defaultInstances[type]
            ?: throw IllegalStateException("No default instance for ${type.name}")
        return instance.dispatch(LiteMessageBase.MethodKind.BUILD_MESSAGE_INFO) as MessageSchemaInfo
    }
}
