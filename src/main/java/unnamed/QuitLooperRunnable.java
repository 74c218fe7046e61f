/*
 * Ends the message loop of whatever thread runs this task.
 */
package unnamed;

import android.os.Looper;

public final class QuitLooperRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        Looper.myLooper().quit();
    }
}
