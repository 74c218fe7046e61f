/*
 * Toggles the detail screen's favorite button: a yellow filled icon when the observed value is
 * true, and a white border icon when it is false.
 */
package unnamed

import android.widget.ImageView
import androidx.lifecycle.Observer
import com.dalrivik.R
import com.dalrivik.mainapp.fragments.detail.DetailFragment

class FavoriteStateObserver<T>(
    val fragment: DetailFragment
): Observer<Boolean> {
    override fun onChanged(t: Boolean) {
        fragment.requireView().findViewById<ImageView>(R.id.btn_favorite).let {
            if (t) it.setImageResource(R.drawable.ic_favorite_yellow_36)
            else it.setImageResource(R.drawable.ic_favorite_border_white_36)
        }
    }
}
