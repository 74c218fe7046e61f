package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ImmutableMapSupplierTest {
    @Test
    fun constantMapIsBuiltOnceAndEmpty() {
        val map = ImmutableMapSupplier.CONSTANT_MAP.get()
        // The same instance on each get shows the map is built once.
        assertSame(map, ImmutableMapSupplier.CONSTANT_MAP.get())
        assertSame(EmptyImmutableMap, map)
        assertEquals(0, map.size)
    }
}
