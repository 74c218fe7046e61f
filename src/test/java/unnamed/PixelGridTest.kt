/*
 * Checks that toScaledBytes repeats each bit across by the first factor and each row down by the
 * second, placing the grid's first row at the bottom of the output.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class PixelGridTest {
    @Test
    fun toScaledBytesScalesEachBitAndFlipsRows() {
        val grid = PixelGrid(2, 1)
        grid.rowIndex = 0
        grid.currentRow.bits[0] = 1
        grid.rowIndex = 1
        grid.currentRow.bits[1] = 1

        val out = grid.toScaledBytes(2, 3)

        // Two source rows times a vertical factor of 3 give 6 output rows.
        assertEquals(6, out.size)
        assertEquals(((1 + 4) * 17 + 1) * 2, out[0].size)
        // Source row 0 fills the bottom three rows, each bit written twice.
        for (r in 3..5) assertEquals(listOf<Byte>(1, 1, 0, 0), out[r].take(4))
        // Source row 1 has bit 1 set, so it fills the top three rows with bytes 2 and 3 set.
        for (r in 0..2) assertEquals(listOf<Byte>(0, 0, 1, 1), out[r].take(4))
    }
}
