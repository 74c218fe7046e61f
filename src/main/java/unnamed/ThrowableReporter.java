/*
 * Records suppressed throwables outside the throwables themselves, and prints them after the main
 * stack trace.
 */
package unnamed;

import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public final class ThrowableReporter extends SuppressionStrategy {
    public final SuppressedExceptionMap suppressionRegistry = new SuppressedExceptionMap();

    public ThrowableReporter() {
    }

    @Override
    public final void printStackTraceWithSuppressed(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
        // Passing false reads without creating a list, so a throwable with nothing recorded prints
        // only its own trace.
        List<Throwable> list = this.suppressionRegistry.get(throwable, false);
        if (list == null) {
            return;
        }
        // Iteration holds the list's lock so entries are not added while the list is being
        // printed.
        synchronized(list) {
            Iterator<Throwable> it = list.iterator();
            while (it.hasNext()) {
                writer.print("Suppressed: ");
                it.next().printStackTrace(writer);
            }
        }
    }

    @Override
    public final void recordSuppressed(Throwable throwable, Throwable suppressed) {
        // Self-suppression and null are rejected. Otherwise true creates the list on first use and
        // appends the throwable in call order.
        if (suppressed == throwable) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressed);
        } else if (suppressed != null) {
            this.suppressionRegistry.get(throwable, true).add(suppressed);
        } else {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
    }
}
