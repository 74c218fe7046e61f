/*
 * Checks that ThrowableReporter keeps suppressed throwables separately for each throwable and
 * prints them after the main trace in the order recorded. It also checks that the reporter refuses
 * to record a throwable against itself or a null.
 */
package unnamed

import java.io.PrintWriter
import java.io.StringWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ThrowableReporterTest {
    /**
     * Prints through an auto-flushing PrintWriter into a StringWriter and returns the text.
     */
    private fun printed(reporter: ThrowableReporter, t: Throwable) =
        StringWriter().also { reporter.printStackTraceWithSuppressed(t, PrintWriter(it, true)) }.toString()

    @Test
    fun recordsAndPrintsSuppressedThrowablesPerThrowable() {
        val reporter = ThrowableReporter()
        val main = IllegalStateException("main")
        val other = RuntimeException("other")
        reporter.recordSuppressed(main, RuntimeException("first"))
        reporter.recordSuppressed(main, RuntimeException("second"))

        val text = printed(reporter, main)
        assertTrue(text.startsWith("java.lang.IllegalStateException: main"))
        // Splitting on the marker gives one more piece than there are matches, so 3 pieces mean
        // two suppressed entries.
        assertEquals(2, text.split("Suppressed: java.lang.RuntimeException").size - 1)
        assertTrue(text.indexOf("first") < text.indexOf("second"))
        // Nothing was recorded against other, so its printout has no suppressed part.
        assertFalse(printed(reporter, other).contains("Suppressed: "))
    }

    @Test
    fun rejectsSelfSuppressionAndNull() {
        val reporter = ThrowableReporter()
        val t = RuntimeException("t")
        try {
            reporter.recordSuppressed(t, t)
            throw AssertionError("self suppression accepted")
        } catch (e: IllegalArgumentException) {
            // The IllegalArgumentException carries the throwable itself as its cause.
            assertEquals(t, e.cause)
        }
        try {
            reporter.recordSuppressed(t, null)
            throw AssertionError("null accepted")
        } catch (e: NullPointerException) {
        }
        // Neither refused call left anything recorded for t.
        assertFalse(printed(reporter, t).contains("Suppressed: "))
    }
}
