package unnamed

/** One row of a barcode's pixel grid: [size] bits, one byte each (0 or 1). */
class PixelRow(size: Int) {
    /**
     * Indexed by column. A row of size n holds n bytes, not n / 8.
     */
    @JvmField
    val bits = ByteArray(size)
}
