/*
 * Binds a RecyclerView list of movies, with one ad row at position 3 once ad data is set.
 * getItemCount and getItemViewType agree on that row, and onCreateViewHolder picks a layout by
 * view type. onBindViewHolder either loads a fan or admob ad into the ad row or fills a movie row,
 * mapping positions after the ad back to movie indices. setAds must receive visible ad data for
 * the ad row to appear; clearMovies empties the list and refreshes.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.AdData
import com.dalrivik.base.api.models.responses.Movie

public class MovieGridAdapter(
    val fragment: Fragment,
) : Adapter<ViewHolder>() {
    var movies: MutableList<Movie> = mutableListOf()

    var adData: AdData? = null

    var adType: String? = null

    var adEnabled = false
    fun clearMovies() {
        movies.clear()
        notifyDataSetChanged()
    }

    /**
     * Data whose visible is false or null is ignored, leaving any earlier ad data and type in
     * place.
     */
    fun setAds(type: String?, adData: AdData) {
        if (adData.visible != true) return
        adEnabled = true
        this.adData = adData
        this.adType = type
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Position 3 is the ad row whenever adData is set; getItemCount only adds that row for at
        // least 3 movies, so with 2 movies position 3 never exists.
        if (position == 3 && adData != null) return 2
        return 1
    }

    /**
     * With ad data and 5 movies the count is 6: positions 0 to 2 are movies 0 to 2, 3 is the ad,
     * and 4 and 5 are movies 3 and 4. With exactly 3 movies the ad is the last row.
     */
    override fun getItemCount(): Int =
        if (adData != null && movies.size >= 3) {
            movies.size + 1
        } else {
            movies.size
        }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val inflate: View
        LogHelper.log("onCreateViewHolder Type = ", i)
        // View type 2 comes only from the ad case in getItemViewType; every other type gets the
        // movie layout.
        if (i == 2) {
            inflate = LayoutInflater.from(fragment.context)
                .inflate(R.layout.item_ads, viewGroup, false)
            return AdViewHolder(inflate)
        } else {
            inflate = LayoutInflater.from(fragment.context)
                .inflate(R.layout.item_moveis_search, viewGroup, false)
            return MovieViewHolder(inflate)
        }
    }

    open class BaseViewHolder(view: View) : ViewHolder(view)

    class MovieViewHolder(view: View) : BaseViewHolder(view) {
        val poster: ImageView = view.findViewById<ImageView>(R.id.img_movies)
        val titleView: TextView =
            view.findViewById<TextView>(R.id.tv_movie_genre)
        val yearView: TextView =
            view.findViewById<TextView>(R.id.tv_realease)
    }

    class AdViewHolder(view: View) : BaseViewHolder(view) {
        val fanAdLayout: NativeAdLayout =
            view.findViewById<NativeAdLayout>(R.id.root_fan)
        val admobLayout: LinearLayout =
            view.findViewById<LinearLayout>(R.id.root_admob)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Both holder classes extend BaseViewHolder, so this cast holds for every holder
        // onCreateViewHolder returns.
        val holder: BaseViewHolder = viewHolder as BaseViewHolder
        when (holder) {
            is AdViewHolder -> {
                // An adType other than fan or admob leaves the ad row untouched.
                when (adType) {
                    "fan" -> {
                        // A fan ad is requested only while the fan layout has no child at index 0,
                        // so a holder whose layout is already filled is not reloaded on rebind.
                        if (holder.fanAdLayout.getChildAt(
                                0,
                            ) == null
                        ) {
                            hide(holder.admobLayout)
                            show(holder.fanAdLayout)
                            adData?.adId?.let {
                                NativeAd(
                                    fragment.context,
                                    it,
                                ).apply {
                                    setAdListener(
                                        SearchNativeAdListener(
                                            this,
                                            this@MovieGridAdapter,
                                            holder,
                                        ),
                                    )
                                    loadAd()
                                }
                            }
                        }
                    }
                    "admob" -> {
                        // The AdView added below becomes the layout's first child, so later binds
                        // of the same holder skip loading.
                        if (holder.admobLayout.getChildAt(
                                0,
                            ) == null
                        ) {
                            show(holder.admobLayout)
                            hide(holder.fanAdLayout)
                            adData?.adId?.let {
                                AdView(fragment.context).apply {
                                    setAdSize(AdSize.LARGE_BANNER)
                                    adUnitId = it
                                    holder.admobLayout.addView(this)
                                    this.loadAd(AdRequest.Builder().build())
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            is MovieViewHolder -> {
                try {
                    // the ad row at position 3 shifts the later movies by one
                    val finalPosition =
                        if (adData != null && position > 3) position - 1 else position
                    // With ad data, position 5 reads movie 4, while positions 0 to 2 read the same
                    // index.
                    val movie = movies[finalPosition]
                    holder.titleView.text = movie.title.orEmpty()
                    holder.yearView.text =
                        movie.releaseYear?.toInt()?.toString().orEmpty()
                    val drawable: Drawable? =
                        ContextCompat.getDrawable(
                            fragment.requireContext(),
                            R.drawable.placeholder,
                        )
                    Glide.with(fragment.requireContext())
                        .load(movie.thumbnail)
                        .placeholder(drawable)
                        .error(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                R.drawable.placeholder,
                            ),
                        )
                        .into(holder.poster)
                    // The listener gets the raw adapter position, not finalPosition, so that
                    // position counts the ad row.
                    holder.poster.setOnClickListener(
                        MovieClickListener(
                            this,
                            movie,
                            position,
                        ),
                    )
                } catch (e: IndexOutOfBoundsException) {
                    // An index past the movie list is only logged, and the row keeps whatever a
                    // recycled holder last showed.
                    e.printStackTrace()
                }
            }
        }
    }

    var itemListener: OnItemActionListener? = null

    interface OnItemActionListener {
        fun onItemAction(movieId: Int, releaseYear: Int)
    }
}
