/*
 * Handles an error on the home screen by stopping the swipe-to-refresh spinner and asking the main
 * activity to show its error dialog.
 */
package unnamed

import androidx.lifecycle.Observer
import com.dalrivik.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.mainapp.fragments.home.HomeFragment

class RefreshObserver<T>(private val homeFragment: HomeFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Throws if the value isn't Errors; otherwise the value is unused.
        t as Errors
        homeFragment.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing =
            false
        homeFragment.mainActivity?.showErrorDialog()
    }
}
