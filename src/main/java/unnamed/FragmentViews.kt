package unnamed

import android.view.View
import androidx.fragment.app.Fragment

// View look-ups under the names the screens use (the synthetic accessors' cached look-up).

fun Fragment.findCachedViewById(id: Int): View? = view?.findViewById(id)

/**
 * Unlike findCachedViewById, this throws when the fragment has no view, and it caches nothing.
 */
fun <T : View> Fragment.getCachedView(id: Int): T = requireView().findViewById(id)

fun <T : View> View.find(id: Int): T = findViewById(id)

fun hide(view: View) {
    view.visibility = View.GONE
}

fun show(view: View) {
    view.visibility = View.VISIBLE
}
