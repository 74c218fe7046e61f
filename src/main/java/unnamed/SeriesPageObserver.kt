/*
 * Handles a page of series search results for SeriesFragment: it clears the loading flag, stores
 * the current and total page in SeriesFragment's shared currentPage and totalPages, appends any
 * movies to the adapter, and stops the pull-to-refresh spinner.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import com.dalrivik.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrivik.base.api.models.responses.MoviesSearchReponse
import com.dalrivik.mainapp.fragments.series.SeriesFragment

class SeriesPageObserver<T> constructor(val fragment :SeriesFragment): Observer<T> {
    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(t: T) {
        // Non-null cast: a null or differently typed emission throws here.
        val response = t as MoviesSearchReponse
        fragment.loading = false
        response.meta?.currentPage?.let {
            SeriesFragment.currentPage = it.toInt()
        }
        response.meta?.totalPage?.let {
            SeriesFragment.totalPages = it.toInt()
        }
        response.movies?.let {
            fragment.adapter?.apply {
                // Movies are appended rather than replaced, so each page extends the list.
                movies.addAll(it)
                notifyDataSetChanged()
            }
            fragment.showAdIfNeeded()
        }
        val swipe = fragment.getCachedView<SwipeRefreshLayout>(R.id.refresh_data)
        swipe.isRefreshing = false
    }

}
