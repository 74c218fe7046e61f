package unnamed

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.base.api.models.responses.Movie
import com.dalrivik.base.datahandling.Errors
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import com.dalrivik.mainapp.fragments.favorite.FavoriteFragment
import com.dalrivik.mainapp.fragments.search.SearchFragment
import com.dalrivik.mainapp.fragments.series.SeriesFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/** A tapped poster of the movie grid: hands the movie's id and release year to the grid's listener. */
class MovieClickListener(private val adapter: MovieGridAdapter, private val movie: Movie, private val position: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // A movie without an id or a year is passed on as 0.
        adapter.itemListener?.onItemAction(movie.id ?: 0, movie.releaseYear ?: 0)
    }
}

/** Puts a page of movies in the grid, after the ones shown unless it is a first page; the ad row is the grid's own. */
fun MovieGridAdapter.addMovies(list: List<Movie?>, firstPage: Boolean) {
    if (firstPage) movies.clear()
    // Null entries of a page are dropped.
    movies.addAll(list.filterNotNull())
    notifyDataSetChanged()
}

/** The search screen's buttons: 0 back, 1 the search field's box (focuses the field), 2 search. */
class ClickListener(private val action: Int, private val fragment: SearchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> fragment.mainActivity?.onBackPressed()
            1 -> fragment.requireView().findViewById<EditText>(R.id.search_movies).requestFocus()
            2 -> fragment.search()
        }
    }
}

/** The keyboard's search key searches. */
class EditorActionListener(private val fragment: SearchFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        fragment.search()
        // Every editor action searches, not only the search key, and is reported as handled.
        return true
    }
}

/** Hands the loaded ad units to the search screen. */
class SearchAdUnitsObserver(private val fragment: SearchFragment) : Observer<List<AdData>> {
    override fun onChanged(units: List<AdData>?) {
        // A null update is ignored.
        units?.let { fragment.applyAds(it) }
    }
}

/** Hands the loaded ad units to the series tab. */
class SeriesAdUnitsObserver(private val fragment: SeriesFragment) : Observer<List<AdData>> {
    override fun onChanged(units: List<AdData>?) {
        units?.let { fragment.applyAds(it) }
    }
}

/** A failed series page: ends loading and the refresh, and shows the error dialog. */
class SeriesErrorObserver(private val fragment: SeriesFragment) : Observer<Errors> {
    override fun onChanged(errors: Errors?) {
        // Cleared so the scroll listener may ask for a page again.
        fragment.loading = false
        // The view may already be gone. In that case only the flag and the dialog change.
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.refresh_data)?.isRefreshing = false
        (fragment.activity as? MainActivity)?.showErrorDialog()
    }
}

/** Pull to refresh reloads the series from the first page. */
class SeriesRefreshListener(private val fragment: SeriesFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.refresh()
}

/** Loads the next series page once the grid is scrolled to its end. */
class SeriesScrollListener(private val fragment: SeriesFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // canScrollVertically(1) is false once the grid is at its end. The loading flag keeps the
        // same page from being asked for twice.
        if (!recyclerView.canScrollVertically(1) && !fragment.loading) fragment.loadNextPage()
    }
}

/** The favourites as a poster grid, with an ad row at position 3 once the screen sets one. */
class FavoriteMovieAdapter(private val fragment: FavoriteFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var movies: MutableList<Favorite> = mutableListOf()
    var adShown = false
    var adData: AdData? = null
    var adId: String? = null
    var listener: OnMovieClickListener? = null

    interface OnMovieClickListener

    /**
     * Needs three movies so that position 3 exists. With exactly three movies, the ad is the last
     * row.
     */
    private fun hasAdRow() = adShown && adData != null && movies.size >= 3

    override fun getItemCount(): Int = movies.size + if (hasAdRow()) 1 else 0

    /**
     * 2 is the ad row and 1 a poster. onCreateViewHolder and onBindViewHolder rely on these
     * values.
     */
    override fun getItemViewType(position: Int): Int = if (position == 3 && hasAdRow()) 2 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 2) R.layout.item_ads else R.layout.item_moveis_search
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (getItemViewType(position) == 2) {
            val box = view.findViewById<LinearLayout>(R.id.root_admob)
            // A recycled ad row keeps its AdView, so the ad is added and loaded once per row view.
            if (box.childCount == 0) {
                box.addView(AdView(view.context).apply {
                    adSize = AdSize.LARGE_BANNER
                    // adId, when set, wins over the unit's own id.
                    adUnitId = adId ?: adData?.adId
                    loadAd(AdRequest.Builder().build())
                })
            }
            return
        }
        // Rows after the ad move back by one. With the ad shown, position 4 shows movies[3], and
        // positions 0 to 2 show themselves.
        val movie = movies[if (hasAdRow() && position > 3) position - 1 else position]
        view.findViewById<TextView>(R.id.tv_movie_genre).text = movie.title.orEmpty()
        view.findViewById<TextView>(R.id.tv_realease).text = movie.releaseYear?.toString().orEmpty()
        loadPoster(view.context, movie.thumbnail, view.findViewById<ImageView>(R.id.img_movies))
        view.setOnClickListener {
            (fragment.activity as? MainActivity)
                ?.showFragment(DetailFragment.createTag(movie.id), DetailFragment.newInstance(movie.id))
        }
    }
}

/** Shows the favourites read from Room and ends the refresh. */
class FavoriteListObserver(private val fragment: FavoriteFragment) : Observer<List<Favorite>> {
    override fun onChanged(favorites: List<Favorite>?) {
        fragment.adapter?.apply {
            // A null list shows as empty, and the copy belongs to the adapter alone.
            movies = favorites.orEmpty().toMutableList()
            notifyDataSetChanged()
        }
        // Ends the refresh even when the adapter is not set yet.
        fragment.view?.findViewById<SwipeRefreshLayout>(R.id.refresh_data)?.isRefreshing = false
    }
}

/** Hands the loaded ad units to the favourites tab. */
class FavoriteAdSettingsObserver(private val fragment: FavoriteFragment) : Observer<com.dalrivik.base.api.models.responses.AdSettingResponse> {
    override fun onChanged(response: com.dalrivik.base.api.models.responses.AdSettingResponse?) {
        // Ignored when the response or its units are null.
        response?.units?.let { fragment.processAds(it) }
    }
}

/** Pull to refresh reloads the favourites. */
class RefreshListener(private val fragment: FavoriteFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.movieViewModel.loadFavorites()
    }
}
