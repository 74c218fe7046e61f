/*
 * Loads the next search page when the results list is scrolled to its bottom, reading and updating
 * the paging state that SearchFragment holds.
 */
package unnamed

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.mainapp.fragments.search.SearchFragment

class SearchScrollListener(private val fragment: SearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // 1 checks scrolling downwards, i.e. the end of the list was reached
            if (!recyclerView.canScrollVertically(1)) {
            if (!fragment.loading && fragment.currentPage < fragment.totalPages) {
                // The flag is set before the request, so later scroll events skip loading until it
                // is cleared. For example, on page 2 of 5 this asks for page 3 with a size of 20.
                fragment.loading = true
                fragment.searchViewModel.searchMovies(
                    fragment.requireView().findViewById<EditText>(R.id.search_movies).text.toString(),
                    fragment.currentPage + 1, 20)
            }
        }
    }
}
