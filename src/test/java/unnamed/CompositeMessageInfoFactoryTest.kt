/*
 * Checks that CompositeMessageInfoFactory asks its sources in the order given and takes the info
 * from the first whose isSupported matches. When none matches, it throws
 * UnsupportedOperationException naming the type.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test

class CompositeMessageInfoFactoryTest {
    /**
     * Supports only the one class it was given, compared with ==, and returns the same info object
     * every time, so assertSame can tell which source answered.
     */
    private class FixedSource(private val type: Class<*>, val info: MessageSchemaInfo) : MessageInfoSource {
        override fun isSupported(type: Class<*>) = type == this.type
        override fun createInfo(type: Class<*>) = info
    }

    @Test
    fun firstSourceSupportingTheTypeGivesTheInfo() {
        val stringSource = FixedSource(String::class.java, MessageSchemaInfo("s", "", arrayOf()))
        val shadowing = FixedSource(ProtoMessage::class.java, MessageSchemaInfo("x", "", arrayOf()))
        // shadowing also claims ProtoMessage but comes after LiteMessageInfoSource, so its "x"
        // info would only show up if order were ignored; the ProtoMessage checks show the lite
        // source answered.
        val factory = CompositeMessageInfoFactory(stringSource, LiteMessageInfoSource, shadowing)

        assertSame(stringSource.info, factory.createInfo(String::class.java))
        // A lite message's schema is built by its default instance.
        val info = factory.createInfo(ProtoMessage::class.java)
        assertSame(ProtoMessage.DEFAULT_INSTANCE, info.defaultInstance)
        assertEquals("zzcal", info.objects[1])
        assertSame(SettingsMessage.DEFAULT_INSTANCE, factory.createInfo(SettingsMessage::class.java).defaultInstance)
    }

    @Test
    fun noSupportingSourceThrowsWithTheTypeName() {
        val factory = CompositeMessageInfoFactory(FixedSource(String::class.java, MessageSchemaInfo("s", "", arrayOf())))
        // Int::class.javaObjectType is the boxed class java.lang.Integer, which is the name
        // expected in the message.
        assertFalse(factory.isSupported(Int::class.javaObjectType))
        try {
            factory.createInfo(Int::class.javaObjectType)
            // Reached only if createInfo returns; this AssertionError is not caught by the
            // UnsupportedOperationException handler, so it fails the test.
            throw AssertionError("no exception")
        } catch (e: UnsupportedOperationException) {
            assertEquals("No factory is available for message type: java.lang.Integer", e.message)
        }
    }
}
