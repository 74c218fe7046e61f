/*
 * Observes detail-screen data and updates a DetailFragment, choosing its work by mode. Mode 0
 * fills the fragment's cached views from a DetailResponse in this order: both images, the title, a
 * combined year-and-genre line, each optional field, the watch or season controls, and finally the
 * banner and ad containers. Those containers are chosen from the movie type and from the ad type
 * held in the fragment's adViewModel. Mode 1 passes the response to updateServers. Optional fields
 * only ever turn views visible, so a field missing from a later response leaves the earlier text
 * and visibility in place.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.dalrivik.R
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.NativeAdLayout
import com.dalrivik.base.api.models.responses.DetailResponse
import com.dalrivik.mainapp.fragments.detail.DetailFragment

/**
 * The fragment is held as Any and cast to DetailFragment in both modes, so any other object fails
 * at the first update.
 */
class DetailResponseObserver<T>(
    @JvmField val mode: Int,
    @JvmField val fragment: Any,
) : Observer<T> {
    /**
     * Runs on each emission; a mode other than 0 or 1 throws NullPointerException.
     */
    override fun onChanged(value: T?) {
        when (mode) {
            0 -> {
                // A null value or one that is not a DetailResponse fails this cast and throws
                // before any view changes.
                val localMovie: DetailResponse = value as DetailResponse
                val fragment: DetailFragment = fragment as DetailFragment
                var genre: String = ""
                // The !! throws when the fragment has no context, as after it is detached; the
                // same thumbnail feeds both the banner and the poster image.
                Glide.with(fragment.context!!)
                    .load(localMovie.thumbnail)
                    .into(
                        fragment.findCachedViewById(
                            R.id.image_banner,
                        ) as ImageView,
                    )
                Glide.with(fragment.context!!)
                    .load(localMovie.thumbnail)
                    .into(
                        fragment.findCachedViewById(
                            R.id.image_movie,
                        ) as ImageView,
                    )
                (fragment.findCachedViewById(R.id.tv_title_movie) as TextView)
                    .text = localMovie.title ?: ""
                // Category names are joined with ", ", skipping the separator while the text is
                // still blank. For categories "Action" and "Drama" this gives "Action, Drama"; a
                // category with no name is left out.
                localMovie.categories?.let { list ->
                    for (category in list) {
                        // genre is never null here, so this acts as a blank check; a nameless
                        // first category keeps it blank and lets the next named one start the
                        // list.
                        if (genre.isNullOrBlank()) {
                            genre = category.name ?: ""
                        } else if (category.name != null) {
                            genre = genre + ", " + category.name
                        }
                    }
                }
                // The year goes in front: with 2020 and "Action, Drama" the line becomes "2020,
                // Action, Drama"; with no named categories it becomes "2020, " with a trailing
                // separator.
                localMovie.releaseYear?.let {
                    val year = it.toInt()
                    genre = year.toString() + ", " + genre
                }
                (fragment.findCachedViewById(R.id.tv_movie_genre) as TextView)
                    .text = genre
                // Description has no label view of its own; the blocks after it also reveal a
                // label beside each value.
                localMovie.description?.let {
                    (fragment.findCachedViewById(R.id.tv_description) as TextView).text = it
                    (fragment.findCachedViewById(R.id.tv_description) as TextView).apply {
                        // The visibility checks only skip redundant writes; the outcome matches
                        // setting VISIBLE directly.
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                }
                // Director is shown together with its label tv1; release, genre and actors below
                // use tv2, tv3 and tv4 in the same way.
                localMovie.director?.let {
                    (fragment.findCachedViewById(R.id.tv_director) as TextView).text = it
                    (fragment.findCachedViewById(R.id.tv_director) as TextView).apply {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                    (fragment.findCachedViewById(R.id.tv1) as TextView)
                        .apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                }
                // The release line shows the year alone, while both genre views get the combined
                // year-and-categories text.
                localMovie.releaseYear?.toInt()?.let {
                    (fragment.findCachedViewById(R.id.tv_realease) as TextView).text =
                        it.toString()
                    (fragment.findCachedViewById(R.id.tv_realease) as TextView).apply {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                    (fragment.findCachedViewById(R.id.tv2) as TextView)
                        .apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                }
                // Because the year was prepended, a movie with a year but no categories still
                // passes this check and shows "2020, " here.
                if (!genre.isNullOrBlank()) {
                    (fragment.findCachedViewById(R.id.tv_genre) as TextView).text =
                        genre
                    (fragment.findCachedViewById(R.id.tv_genre) as TextView).apply {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                    (fragment.findCachedViewById(R.id.tv3) as TextView)
                        .apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                }
                localMovie.actors?.let {
                    (fragment.findCachedViewById(R.id.tv_actors) as TextView).text = it
                    (fragment.findCachedViewById(R.id.tv_actors) as TextView).apply {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                    (fragment.findCachedViewById(R.id.tv4) as TextView)
                        .apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
                }
                // The fragment keeps the movie type; the banner choice below depends on it.
                fragment.movieType = localMovie.movieType
                // Only the exact string seri counts as a series: it hides the watch button and
                // shows the season spinner and list; every other value, including null, shows the
                // watch button instead.
                if (localMovie.movieType == "seri") {
                    (fragment.findCachedViewById(R.id.btn_watch) as Button).visibility =
                        View.GONE
                    (fragment.findCachedViewById(R.id.spinner_season) as Spinner).apply {
                        visibility = View.VISIBLE
                    }
                    (fragment.findCachedViewById(R.id.rcv_season) as RecyclerView).apply {
                        visibility = View.VISIBLE
                    }
                    // The season list is copied into the spinner adapter and refreshed; with no
                    // adapter or no season data the spinner keeps its previous items.
                    localMovie.season?.let { seasons ->
                        fragment.seasonSpinnerAdapter
                            .apply {
                                this?.let {
                                    it.seasons = seasons.toMutableList()
                                    it.notifyDataSetChanged()
                                }
                            }
                    }
                } else {
                    (fragment.findCachedViewById(R.id.btn_watch) as Button)
                        .apply { visibility = View.VISIBLE }
                    (fragment.findCachedViewById(R.id.spinner_season) as Spinner).apply {
                        visibility = View.GONE
                    }
                    (fragment.findCachedViewById(R.id.rcv_season) as RecyclerView).apply {
                        visibility = View.GONE
                    }
                }
                // This matches the branch above except for a null type, which leaves every banner
                // container as it was.
                when (fragment.movieType) {
                    null -> {}

                    "seri" -> {
                        (fragment.findCachedViewById(R.id.rl_mid_banner) as RelativeLayout)
                            .apply {
                                if (visibility != View.VISIBLE) {
                                    visibility = View.VISIBLE
                                }
                            }
                        (fragment.findCachedViewById(R.id.rl_banner_type_movie) as RelativeLayout)
                            .apply {
                                if (visibility != View.GONE) {
                                    visibility = View.GONE
                                }
                            }
                        // The ad type "fan" shows the native-ad banner and hides the admob one;
                        // any other ad type does the reverse.
                        if (fragment.adViewModel.adSettingLiveData.value?.adType == "fan") {
                            (fragment.findCachedViewById(R.id.ll_detail_mid_banner_fan) as LinearLayout)
                                .apply {
                                    if (visibility != View.VISIBLE) {
                                        visibility = View.VISIBLE
                                    }
                                }
                            (
                                fragment.findCachedViewById(
                                    R.id.ll_detail_mid_banner_admob,
                                ) as LinearLayout
                            ).apply {
                                // This return leaves onChanged itself, not just apply: when the
                                // admob banner is already GONE nothing more runs, otherwise it is
                                // set to GONE.
                                if (visibility == View.GONE) return
                            }.visibility = View.GONE
                        } else {
                            (fragment.findCachedViewById(R.id.ll_detail_mid_banner_fan) as LinearLayout)
                                .apply {
                                    if (visibility != View.GONE) {
                                        visibility = View.GONE
                                    }
                                }
                            (
                                fragment.findCachedViewById(
                                    R.id.ll_detail_mid_banner_admob,
                                ) as LinearLayout
                            ).apply {
                                // Same non-local return: an admob banner that is already visible
                                // ends the call, otherwise it becomes VISIBLE.
                                if (visibility == View.VISIBLE) return
                            }.visibility = View.VISIBLE
                        }
                    }

                    else -> {
                        (fragment.findCachedViewById(R.id.rl_mid_banner) as RelativeLayout)
                            .apply {
                                if (visibility != View.GONE) {
                                    visibility = View.GONE
                                }
                            }
                        (fragment.findCachedViewById(R.id.rl_banner_type_movie) as RelativeLayout)
                            .apply {
                                if (visibility != View.VISIBLE) {
                                    visibility = View.VISIBLE
                                }
                            }
                        // For the movie-type banner, fan uses fan_native_ads and any other ad type
                        // uses ll_banner_type_movie_admob, with the same early returns as the
                        // series branch.
                        if (fragment.adViewModel.adSettingLiveData.value?.adType == "fan") {
                            (fragment.findCachedViewById(R.id.fan_native_ads) as NativeAdLayout)
                                .apply {
                                    if (visibility != View.VISIBLE) {
                                        visibility = View.VISIBLE
                                    }
                                }
                            (fragment.findCachedViewById(R.id.ll_banner_type_movie_admob) as LinearLayout)
                                .apply {
                                    if (visibility == View.GONE) return
                                }.visibility = View.GONE
                        } else {
                            (fragment.findCachedViewById(R.id.fan_native_ads) as NativeAdLayout)
                                .apply {
                                    if (visibility != View.GONE) {
                                        visibility = View.GONE
                                    }
                                }
                            (fragment.findCachedViewById(R.id.ll_banner_type_movie_admob) as LinearLayout)
                                .apply {
                                    if (visibility == View.VISIBLE) return
                                }.visibility = View.VISIBLE
                        }
                    }
                }
            }
            1 -> {
                // Mode 1 gives all handling to the fragment's updateServers.
                (fragment as DetailFragment).updateServers(
                    value as DetailResponse,
                )
            }
            else -> throw NullPointerException()
        }
    }
}
