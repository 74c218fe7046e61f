/*
 * On an emitted error, ends the search screen's loading state, hides the spinner and result list,
 * shows the not-found text and asks the activity for an error dialog.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.mainapp.fragments.search.SearchFragment

class SearchErrorObserver<T>(private val fragment: SearchFragment) : Observer<T> {

    override fun onChanged(errors: T) {
        // Throws ClassCastException if the emitted value is not Errors.
        errors as Errors

        fragment.loading = false

        // requireView throws if the fragment currently has no view.
        fragment.requireView().findViewById<ProgressBar>(R.id.searching).visibility = View.GONE

        fragment.requireView().findViewById<TextView>(R.id.not_found_movie).visibility = View.VISIBLE
        fragment.requireView().findViewById<RecyclerView>(R.id.rcv_search_movie).visibility =
            View.GONE

        fragment.mainActivity?.showErrorDialog()
    }
}
