package unnamed

import android.util.Log

object LogHelper {
    /** Logs a message followed by a value. */
    @JvmStatic
    fun log(message: String, value: Any?) {
        // A null value is appended as the text null.
        Log.d("LogHelper", message + value)
    }

    /** Length of [text] plus [extra]: the capacity a builder needs to append [text] to [extra] chars. */
    @JvmStatic
    fun lengthPlus(text: String?, extra: Int): Int = text.toString().length + extra
}
