/*
 * Fills the home screen's lists. CategoryAdapter gives each category row its own horizontal
 * MovieAdapter and passes on the one click listener it holds, so a tap anywhere reports a movie
 * id. BannerObserver chooses how to place banners from the ad settings' network name, and
 * BannerPageTransformer shrinks the side pages of the banner pager. HomeRowScrollListener watches
 * a row's item count and asks its subclass to load the next page when the row is scrolled to its
 * end.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.base.api.models.responses.Categories
import com.dalrivik.base.api.models.responses.Movie
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.fragments.home.HomeFragment
import com.dalrivik.mainapp.fragments.search.SearchFragment
import kotlin.math.abs
import kotlin.math.min

/** A horizontal row of movie posters; a tap reports the movie's id and the row position. */
class MovieAdapter(private val context: Context) : RecyclerView.Adapter<MovieAdapter.PosterHolder>() {
    var items: MutableList<Movie> = mutableListOf()
    var listener: MovieClickListener? = null

    interface MovieClickListener {
        fun onMovieClick(movieId: Int, position: Int)
    }

    /** Appends a page of movies. */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun MappingMovies(fragment: Fragment, movies: List<Movie>) {
        // Pages add up in order; only clear() empties the row.
        items.addAll(movies)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterHolder =
        PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false))

    override fun onBindViewHolder(holder: PosterHolder, position: Int) {
        val movie = items[position]
        holder.title.text = movie.title.orEmpty()
        loadPoster(context, movie.thumbnail, holder.poster)
        // The position is the one at bind time, and a movie without an id reports 0.
        holder.itemView.setOnClickListener { listener?.onMovieClick(movie.id ?: 0, position) }
    }

    class PosterHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.img_movie)
        val title: TextView = view.findViewById(R.id.tv_movie_title)
    }
}

/** Loads a poster with the placeholder shown while loading and on failure. */
fun loadPoster(context: Context, url: String?, view: ImageView) {
    val placeholder = ContextCompat.getDrawable(context, R.drawable.placeholder)
    // The same drawable is used while loading and when loading fails.
    Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view)
}

/** One row per category: its name over a row of its movies. */
class CategoryAdapter(private val context: Context) : RecyclerView.Adapter<CategoryAdapter.RowHolder>() {
    private val categories = mutableListOf<Categories>()
    var onMovieClickListener: MovieAdapter.MovieClickListener? = null

    @Suppress("UNUSED_PARAMETER")
    fun setItems(fragment: Fragment, list: List<Categories>) {
        // Like MappingMovies, this appends rather than replaces, so callers use clearItems()
        // before a fresh list.
        categories.addAll(list)
        notifyDataSetChanged()
    }

    fun clearItems() {
        categories.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val holder = RowHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false))
        holder.movies.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Each inner row scrolls sideways on its own; with nested scrolling off, it does not pass
        // scrolling to the outer list.
        holder.movies.isNestedScrollingEnabled = false
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val category = categories[position]
        holder.name.text = category.name.orEmpty()
        // A new inner adapter is made on every bind and reads onMovieClickListener at that moment,
        // so a listener set later reaches only rows bound after it is set.
        holder.movies.adapter = MovieAdapter(context).apply {
            items = category.movies.orEmpty().toMutableList()
            listener = onMovieClickListener
        }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_category_name)
        val movies: RecyclerView = view.findViewById(R.id.rcv_category_movies)
    }
}

/** Places the home banner ads of the loaded ad settings, by the ad network they name. */
class BannerObserver(private val fragment: HomeFragment) : Observer<AdSettingResponse> {
    override fun onChanged(response: AdSettingResponse?) {
        // With no response or no units, nothing is placed; ad types other than the two named are
        // ignored.
        val units = response?.units ?: return
        when (response.adType) {
            "admob" -> fragment.addAdMobBanners(units)
            "fan" -> fragment.addFacebookBanners(units)
        }
    }
}

/** Shrinks the banner pages beside the current one, so they show smaller at its sides. */
@Suppress("UNUSED_PARAMETER")
class BannerPageTransformer(context: Context, pager: ViewPager?) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Position 0 keeps full height, position ±0.5 gives 0.925, and pages at distance 1 or more
        // stay at 0.85.
        page.scaleY = 1f - 0.15f * min(1f, abs(position))
    }
}

/** Loads the next page of a home row when it is scrolled to its end after a full page. */
abstract class HomeRowScrollListener(val fragment: HomeFragment) : RecyclerView.OnScrollListener() {
    /**
     * Page 1 counts as already requested, so scrolling only ever asks for page 2 onward.
     */
    private var requestedPage = 1
    abstract fun load(page: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val count = recyclerView.adapter?.itemCount ?: 0
        // Loads only at the right end of a non-empty row whose count is a whole number of pages; a
        // short last page means there is nothing more to load.
        if (recyclerView.canScrollHorizontally(1) || count == 0 || count % PAGE_SIZE != 0) return
        val next = count / PAGE_SIZE + 1
        // With 40 items, next is 3. Because onScrolled fires many times at the end, each page is
        // requested only once.
        if (next > requestedPage) {
            requestedPage = next
            load(next)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

class LatestMoviesScrollListener(fragment: HomeFragment) : HomeRowScrollListener(fragment) {
    /**
     * Each subclass loads its own home row with PAGE_SIZE items per page.
     */
    override fun load(page: Int) = fragment.homeViewModel.loadLatestSingles(page, PAGE_SIZE)
}

class LatestSeriesScrollListener(fragment: HomeFragment) : HomeRowScrollListener(fragment) {
    override fun load(page: Int) = fragment.homeViewModel.loadLatestSeries(page, PAGE_SIZE)
}

class TopMoviesScrollListener(fragment: HomeFragment) : HomeRowScrollListener(fragment) {
    override fun load(page: Int) = fragment.homeViewModel.loadTopMovies(page, PAGE_SIZE)
}

/** Opens the search screen over the current tab. */
class SearchClickListener(private val fragment: Fragment) : View.OnClickListener {
    /**
     * The fragment's activity must be a MainActivity, or the cast throws.
     */
    override fun onClick(v: View?) {
        (fragment.activity as MainActivity).showFragment(SearchFragment.getClassName(), SearchFragment())
    }
}
