/*
 * Supplies ViewPager pages from the banners list, one inflated slide per banner showing its title
 * and thumbnail. instantiateItem fills a slide, adds it to the container and returns the view
 * itself as the page key. isViewFromObject matches against that key, and destroyItem removes it.
 * Tapping a slide's image opens a DetailFragment for the banner's movie through listener, which is
 * cast to BannerSelectHandler.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.BannerResponse
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import com.dalrivik.mainapp.fragments.home.HomeFragment.BannerSelectHandler

public class BannerPagerAdapter(val context: Context) :
    PagerAdapter() {
    var banners: MutableList<BannerResponse> = mutableListOf()

    override fun destroyItem(viewGroup: ViewGroup, i: Int, obj: Any) =
        viewGroup.removeView(obj as View)

    override fun getCount(): Int = banners.size

    override fun instantiateItem(viewGroup: ViewGroup, position: Int): Any {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.slide_custom, null)
        // If any step fails, the trace is printed and the view is still returned, possibly without
        // having been added to the container.
        try {
            inflate.findViewById<TextView>(
                R.id.tv_title_banner,
            ).text = banners[position].title.orEmpty()
            Glide.with(context)
                .load(banners[position].thumbnail)
                .placeholder(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.placeholder,
                    ),
                )
                .error(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.placeholder,
                    ),
                )
                .into(inflate.findViewById<ImageView>(R.id.image_slide))
            inflate.findViewById<ImageView>(R.id.image_slide)
                .setOnClickListener {
                    // The banner is looked up again at click time, so it reflects the list at that
                    // moment; without a movieId or a listener the tap does nothing.
                    banners[position].movieId?.toInt()?.let { id ->
                        listener?.let {
                            (it as BannerSelectHandler).homeFragment.mainActivity
                                ?.showFragment(
                                    DetailFragment.createTag(id),
                                    DetailFragment
                                        .newInstance(id),
                                )
                        }
                    }
                }
            viewGroup.addView(inflate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return inflate
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    var listener: OnBannerClickListener? = null

    interface OnBannerClickListener
}
