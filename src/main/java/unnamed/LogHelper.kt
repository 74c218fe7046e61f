package unnamed

object LogHelper {
    /** Length of [text] plus [extra]: the capacity a builder needs to append [text] to [extra] chars. */
    @JvmStatic
    fun lengthPlus(text: String?, extra: Int): Int = text.toString().length + extra
}
