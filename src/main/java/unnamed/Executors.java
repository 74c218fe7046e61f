/*
 * Holds shared executors; MAIN_THREAD_EXECUTOR posts each runnable to a Handler on the main
 * looper, so tasks run later on the UI thread in post order, not inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class Executors {
  public static final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
  public static final Executor BACKGROUND_EXECUTOR = new ExecutorHelper();

  public static final class MainThreadExecutor implements Executor {
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(@NonNull Runnable runnable) {
      this.handler.post(runnable);
    }
  }
}
