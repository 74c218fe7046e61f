package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.base.api.models.responses.MovieAnnounceResponse
import com.dalrivik.base.api.models.responses.MovieSeason
import com.dalrivik.base.api.models.responses.MovieSuggest
import com.dalrivik.base.api.models.responses.MoviesSuggestResponse
import com.dalrivik.base.api.models.responses.Parent
import com.dalrivik.base.api.models.responses.Server
import com.dalrivik.mainapp.fragments.detail.DetailFragment

/** The detail screen's buttons: 0 back, 1 watch (servers of the movie), 2 favourite on or off. */
class ActionClickListener(private val action: Int, private val fragment: DetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.detailViewModel
        // Any other action value does nothing.
        when (action) {
            0 -> fragment.mainActivity?.onBackPressed()
            1 -> {
                fragment.updateServers(viewModel.getMovieDetail().value)
                fragment.showInterstitialAd()
            }
            // A null favourite state counts as not favourite, so the tap adds it.
            2 -> if (viewModel.getFavoriteState().value == true) viewModel.removeFavorite() else viewModel.addFavorite()
        }
    }
}

/** Closes the language (0) or the server (1) dialog. */
class CloseDialogListener(private val dialog: Int, private val fragment: DetailFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any value other than 0 closes the server dialog; a dialog that is null is skipped.
        if (dialog == 0) fragment.languageDialog?.cancel() else fragment.serverDialog?.cancel()
    }
}

/** Places the detail screen's banners and interstitial for the ad network the settings name. */
class AdSettingObserver(private val fragment: DetailFragment) : Observer<AdSettingResponse> {
    override fun onChanged(response: AdSettingResponse?) {
        // A null response or null units places no ads.
        val units = response?.units ?: return
        // An adType other than "admob" or "fan" loads nothing.
        when (response.adType) {
            "admob" -> {
                fragment.loadAdmobBanners(units)
                fragment.loadAdmobInterstitial(units)
            }
            "fan" -> {
                fragment.loadFanAds(units)
                fragment.loadFanInterstitial(units)
            }
        }
    }
}

/** Shows the public announcement, if there is one. */
class AnnouncesObserver(private val fragment: DetailFragment) : Observer<MovieAnnounceResponse> {
    override fun onChanged(response: MovieAnnounceResponse?) {
        val text = response?.value
        // Blank or missing text shows nothing, and no Toast is made once the fragment has no
        // context.
        if (!text.isNullOrBlank() && fragment.context != null) {
            Toast.makeText(fragment.context, text, Toast.LENGTH_LONG).show()
        }
    }
}

/** Shows the movies suggested with the current one. */
class SuggestionsObserver(private val fragment: DetailFragment) : Observer<MoviesSuggestResponse> {
    override fun onChanged(response: MoviesSuggestResponse?) {
        // Nothing happens while the fragment has no suggest adapter; a null response empties the
        // list.
        fragment.suggestAdapter?.apply {
            // toMutableList copies, so later changes to the response's list do not reach the
            // adapter.
            items = response?.movies.orEmpty().toMutableList()
            notifyDataSetChanged()
        }
    }
}

/** A chosen season loads its episodes. */
class SeasonSpinnerListener(private val fragment: DetailFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A position past the season list, or a season with no id, loads nothing.
        fragment.seasonSpinnerAdapter?.seasons?.getOrNull(position)?.id?.let {
            fragment.detailViewModel.loadSeason(it)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}

/**
 * One key of the server order, applied one after another: 0 puts netu servers last, 1 puts
 * iframe servers after direct streams, 2 puts trailers last.
 */
class ServerComparator(private val key: Int) : Comparator<Server> {
    /**
     * Rank 1 sorts after rank 0 and equal ranks compare as 0, so a stable sort keeps the earlier
     * order among them.
     */
    override fun compare(a: Server, b: Server): Int = rank(a).compareTo(rank(b))

    /**
     * Names match ignoring case; any key other than 0 or 1 ranks by the trailer name.
     */
    private fun rank(server: Server): Int = when (key) {
        0 -> if (server.name.equals(Server.SERVER_NETU, true)) 1 else 0
        1 -> if (server.type == Server.TYPE_IFRAME) 1 else 0
        else -> if (server.name.equals(Server.SERVER_TRAILER, true)) 1 else 0
    }
}

/** Opens an episode (1) or a parent movie (0) of the season list through the adapter's listener. */
class ItemClickListener(private val kind: Int, private val adapter: MovieSeasonAdapter, private val item: Any) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // The listener gets the id through the view's tag. Item must be a Parent for kind 0 and a
        // MovieSeason otherwise, or the cast throws ClassCastException; a listener that is not a
        // MovieSeasonAdapter.Listener gets no call.
        v.tag = if (kind == 0) (item as Parent).movieId else (item as MovieSeason).id
        (adapter.listener as? MovieSeasonAdapter.Listener)?.onClick(v)
    }
}

/** The languages of a movie's servers, one row each; a row's tag is its language. */
class LanguageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The default LinkedHashMap keeps languages in insertion order, which sets the row order.
     */
    var languages: MutableMap<String?, MutableList<Server>> = LinkedHashMap()
    var listener: Listener? = null

    interface Listener {
        fun onClick(btn: View)
    }

    override fun getItemCount(): Int = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // elementAt walks the key set, so binding a row takes time linear in its position.
        val language = languages.keys.elementAt(position)
        val row = holder.itemView.findViewById<TextView>(R.id.tv_language)
        // A null language shows as empty text, but the tag stays null.
        row.text = language.orEmpty()
        row.tag = language
        row.setOnClickListener { listener?.onClick(it) }
    }
}

/** The suggested movies as posters; a poster's tag is its movie id. */
class SuggestAdapter(private val context: Context) : RecyclerView.Adapter<MovieAdapter.PosterHolder>() {
    var items: MutableList<MovieSuggest> = mutableListOf()
    var listener: Listener? = null

    interface Listener {
        fun onClick(btn: View)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieAdapter.PosterHolder =
        MovieAdapter.PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_movie, parent, false))

    override fun onBindViewHolder(holder: MovieAdapter.PosterHolder, position: Int) {
        val movie = items[position]
        holder.title.text = movie.title.orEmpty()
        loadPoster(context, movie.thumbnail, holder.poster)
        // The listener reads the movie id from the clicked view's tag.
        holder.itemView.tag = movie.id
        holder.itemView.setOnClickListener { listener?.onClick(it) }
    }
}
