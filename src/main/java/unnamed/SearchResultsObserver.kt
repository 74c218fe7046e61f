/*
 * Applies a search response to SearchFragment. It shows the list, clears the loading flag and
 * spinner, and copies the paging numbers into the fragment. It then appends the movies to the
 * adapter, may show an ad, and switches to the not-found text when the list is empty.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalrivik.R
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.base.api.models.responses.MoviesSearchReponse
import com.dalrivik.mainapp.fragments.search.SearchFragment

class SearchResultsObserver<T>(val fragment: SearchFragment) : Observer<T> {
    override fun onChanged(t: T) {
        // Any value that is not a MoviesSearchReponse fails this cast with a ClassCastException.
        val response = t as MoviesSearchReponse

        (fragment.findCachedViewById(R.id.rcv_search_movie) as RecyclerView).visibility = View.VISIBLE
        fragment.loading = false
        val loading = fragment.findCachedViewById(R.id.searching) as ProgressBar
        loading.visibility = View.GONE
        response.meta?.currentPage?.let { current ->
            fragment.currentPage = current.toInt()
        }
        response.meta?.totalPage?.let { total ->
            fragment.totalPages = total.toInt()
        }
        response.movies?.let { movies ->

            fragment.adapter?.apply {

                // Results are appended, not replaced, so successive pages accumulate in the
                // adapter.
                this.movies.addAll(movies)
                notifyDataSetChanged()
            }
            fragment.showAdIfNeeded()
        }
        // A null movie list does not equal zero, so the not-found text appears only for an empty
        // non-null list.
        if (response.movies?.size == 0) {
            (fragment.findCachedViewById(R.id.rcv_search_movie) as RecyclerView).visibility =
                View.GONE
            (fragment.findCachedViewById(R.id.not_found_movie) as TextView).visibility =
                View.VISIBLE

        }
    }


}
