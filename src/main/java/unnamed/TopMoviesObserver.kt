/*
 * Feeds each top-movies page into the home fragment. It appends the movies to the adapter and
 * records the current and total page numbers from meta. When the page has no movies, it hides the
 * section.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalrivik.R
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.base.api.models.responses.TopMovie
import com.dalrivik.mainapp.fragments.home.HomeFragment

class TopMoviesObserver<T>(private val homeFragment: HomeFragment) : Observer<T> {
    override fun onChanged(topMovies: T) {
        topMovies as TopMovie
        topMovies.movies?.let {
            homeFragment.topMoviesAdapter?.apply {
                // addAll appends rather than replaces, so the items from each delivered page
                // accumulate in the adapter.
                items.addAll(it)
                notifyDataSetChanged()
            }
        }
        topMovies.meta?.currentPage?.let {
            // The page numbers are kept on the fragment for later paging decisions.
            homeFragment.topMoviesPage = it.toInt()
        }
        topMovies.meta?.totalPage?.let {
            homeFragment.topMoviesTotalPages = it.toInt()
        }
        // A null or empty page hides both the title and the list, even if earlier pages filled the
        // adapter.
        if (topMovies.movies.isNullOrEmpty()) {
            homeFragment.requireView().findViewById<TextView>(R.id.tv_top).visibility = View.GONE
            homeFragment.requireView().findViewById<RecyclerView>(R.id.rcv_top_movies).visibility =
                View.GONE
        }
    }
}
