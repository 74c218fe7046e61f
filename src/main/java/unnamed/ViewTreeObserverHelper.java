/*
 * Detaches global-layout or scroll-changed listeners from a view's tree observer. It wraps the
 * view and listener in a handle that finds the observer and performs the removal.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewTreeObserverHelper {
    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        ObserverHandle handle = new GlobalLayoutHandle(view, listener);
        ViewTreeObserver observer = handle.getObserver();
        // With no observer there is nothing to detach, so the call does nothing.
        if (observer != null) {
            handle.remove(observer);
        }
    }

    public static void removeScrollChangedListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        ObserverHandle handle = new ScrollChangedHandle(view, listener);
        ViewTreeObserver observer = handle.getObserver();
        if (observer != null) {
            handle.remove(observer);
        }
    }
}
