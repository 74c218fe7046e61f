package unnamed

import android.view.View
import android.view.ViewTreeObserver

/** A listener registered on a view's tree observer. */
abstract class ObserverHandle(private val view: View) {
    /** The view's observer, or null when it is no longer alive. */
    fun getObserver(): ViewTreeObserver? = view.viewTreeObserver.takeIf { it.isAlive }

    /**
     * Only called with a live observer, since a tree observer that is no longer alive throws on
     * removal.
     */
    abstract fun remove(observer: ViewTreeObserver)
}

/**
 * Holds the same listener object that was added, so removal finds it.
 */
class GlobalLayoutHandle(view: View, private val listener: ViewTreeObserver.OnGlobalLayoutListener) :
    ObserverHandle(view) {
    override fun remove(observer: ViewTreeObserver) = observer.removeOnGlobalLayoutListener(listener)
}

class ScrollChangedHandle(view: View, private val listener: ViewTreeObserver.OnScrollChangedListener) :
    ObserverHandle(view) {
    override fun remove(observer: ViewTreeObserver) = observer.removeOnScrollChangedListener(listener)
}
