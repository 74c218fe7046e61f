/*
 * Checks under Robolectric that ViewTreeObserverHelper.removeGlobalLayoutListener detaches a
 * listener added to a view's ViewTreeObserver, so it runs on the layout dispatch before removal
 * but not on the one after.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ViewTreeObserverHelperTest {
    @Test
    fun removesRegisteredGlobalLayoutListener() {
        val view = View(RuntimeEnvironment.getApplication())
        var layouts = 0
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { layouts++ }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.viewTreeObserver.dispatchOnGlobalLayout()

        ViewTreeObserverHelper.removeGlobalLayoutListener(view, layoutListener)
        view.viewTreeObserver.dispatchOnGlobalLayout()

        // The 1 counts only the dispatch before removal; a listener left attached would raise it
        // to 2.
        assertEquals(1, layouts)
    }
}
