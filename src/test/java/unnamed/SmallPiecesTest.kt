/*
 * Covers several small helpers. ConstructorExceptionFactory rebuilds an exception through a chosen
 * constructor shape, and ExceptionResult has a one-time handled flag. IdentitySets gives an
 * identity set, ScopeHolder keeps per-thread scopes, and EntryReleasingMap freezes itself together
 * with the lists of its repeated fields.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The init block throws, so every construction fails, giving a case where the factory cannot build
 * a copy.
 */
class FailingException(message: String?) : Exception(message) {
    init {
        throw IllegalStateException("constructor fails")
    }
}

class SmallPiecesTest {
    @Test
    fun constructorExceptionFactoryKeepsTheCauseForEachKind() {
        val cause = RuntimeException("root")
        // Each shape's index is the kind passed to the factory: 0 takes message and cause, 1 cause
        // only, 2 message only, 3 no arguments.
        val shapes = listOf(
            arrayOf(String::class.java, Throwable::class.java),
            arrayOf(Throwable::class.java),
            arrayOf(String::class.java),
            arrayOf(),
        )
        shapes.forEachIndexed { kind, shape ->
            val ctor = IllegalStateException::class.java.getConstructor(*shape)
            val copy = ConstructorExceptionFactory(kind, ctor)(cause)!!
            assertTrue(copy is IllegalStateException)
            // Even shapes with no cause parameter yield a copy whose cause is the original.
            assertSame(cause, copy.cause)
        }
        val failing = FailingException::class.java.getConstructor(String::class.java)
        // With kind 2 and a failing constructor, the factory returns null instead of throwing.
        assertNull(ConstructorExceptionFactory(2, failing)(cause))
        try {
            ConstructorExceptionFactory(4, failing)(cause)
            throw AssertionError("unknown kind accepted")
        } catch (expected: NullPointerException) {
        }
    }

    @Test
    fun exceptionResultIsMarkedHandledOnce() {
        val result = ExceptionResult(RuntimeException())
        // markHandled returns true only the first time, and false from the start when built with
        // handled = true.
        assertTrue(result.markHandled())
        assertFalse(result.markHandled())
        assertFalse(ExceptionResult(RuntimeException(), handled = true).markHandled())
    }

    @Test
    fun identitySetKeepsEqualButDistinctObjects() {
        // String(charArrayOf('x')) makes a new object on each call, so the two strings are equal
        // but distinct.
        val a = String(charArrayOf('x'))
        val set = IdentitySets.newIdentitySet<String>(4)
        set += a
        set += String(charArrayOf('x'))
        set += a
        // a added twice counts once, and the distinct copy counts on its own, giving 2.
        assertEquals(2, set.size)
    }

    @Test
    fun scopeHolderKeepsOneScopePerThreadUntilReset() {
        // Reset first so a scope left by an earlier test on this thread is not reused.
        ScopeHolder.reset()
        val mine = ScopeHolder.current
        assertSame(mine, ScopeHolder.current)
        var other: BaseScope? = null
        // join runs before other is read, so the other thread's scope is already set.
        Thread { other = ScopeHolder.current }.apply { start(); join() }
        assertNotSame(mine, other)
        ScopeHolder.reset()
        // After reset, the same thread gets a new scope.
        assertNotSame(mine, ScopeHolder.current)
    }

    /**
     * Fields compare by number, so 1, 2 and 3 sort in that order; repeated decides whether the
     * value is a list.
     */
    private data class Field(val number: Int, val repeated: Boolean) : ExtensionFields.Descriptor, Comparable<Field> {
        override fun isRepeated() = repeated
        override fun compareTo(other: Field) = number.compareTo(other.number)
    }

    @Test
    fun makingTheEntryMapImmutableFreezesItAndTheListsOfRepeatedFields() {
        // Two repeated fields, named sorted and overflow, and one single field are stored; both
        // lists must refuse writes after makeImmutable.
        val map = EntryReleasingMap(1)
        val sorted = Field(1, true)
        val overflow = Field(2, true)
        val single = Field(3, false)
        map[sorted] = mutableListOf("a")
        map[overflow] = mutableListOf("b")
        map[single] = "c"
        map.makeImmutable()
        assertTrue(map.isImmutable)
        for (field in listOf(sorted, overflow)) {
            try {
                @Suppress("UNCHECKED_CAST") (map[field] as MutableList<String>).add("x")
                throw AssertionError("a repeated field stays writable")
            } catch (expected: UnsupportedOperationException) {
            }
        }
        // The single value stays readable after the map is frozen.
        assertEquals("c", map[single])
        try {
            map[single] = "d"
            throw AssertionError("an immutable map takes entries")
        } catch (expected: UnsupportedOperationException) {
        }
    }
}
