/*
 * Fills a grid ad cell once its native ad loads. onAdLoaded inflates the ad layout into the
 * AdViewHolder's container, copies the ad's text into it and adds the AdChoices view. It then
 * registers the layout, media, icon and clickable views with the ad. The remaining callbacks act
 * on nothing.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.dalrivik.R

class SearchAdNativeListener(
    val nativeAd: NativeAd,
    val adapter: MovieGridAdapter,
    val holder: MovieGridAdapter.BaseViewHolder
): NativeAdListener {
    override fun onAdLoaded(ad: Ad?) {
        // Both guards return before any view is touched: one when the fragment is detached, one
        // when the callback is for a different ad than the one this listener was built with.
        if (adapter.fragment.isDetached) return
        if (nativeAd != ad) return

        // Clears any earlier view registration for this ad before the new layout is registered at
        // the end.
        nativeAd.unregisterView()

        val inflater = LayoutInflater.from(adapter.fragment.context)
        // The holder must be an AdViewHolder, or this cast throws ClassCastException.
        val adContainer = (holder as MovieGridAdapter.AdViewHolder).fanAdLayout
        // attachToRoot is false so the layout takes the container's layout params without being
        // attached, and it is added explicitly on the next line.
        val adLayout = inflater.inflate(
            R.layout.native_ads_layout,
            adContainer,
            false
        ) as LinearLayout
        adContainer.addView(adLayout)

        val adChoicesView = AdOptionsView(adapter.fragment.context, nativeAd, adContainer)
        val adChoicesContainer = adLayout.findViewById<LinearLayout>(R.id.ad_choices_container)
        // Emptied first so the new AdChoices view is the only child, at index 0.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adChoicesView, 0)

        val mAdTitle = adLayout.findViewById<TextView>(R.id.native_ad_title)
        mAdTitle.text = nativeAd.advertiserName ?: ""

        val mAdBody = adLayout.findViewById<TextView>(R.id.native_ad_body)
        mAdBody.text = nativeAd.adBodyText ?: ""

        val mAdSocialContext = adLayout.findViewById<TextView>(R.id.native_ad_social_context)
        mAdSocialContext.text = nativeAd.adSocialContext ?: ""

        val mAdCallToAction =
            adLayout.findViewById<Button>(R.id.native_ad_call_to_action)
        // GONE also frees the button's space when the ad has no call to action, though its text is
        // still set.
        mAdCallToAction.visibility = when (nativeAd.hasCallToAction()) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        mAdCallToAction.text = nativeAd.adCallToAction ?: ""

        val mAdSponsoredLabel = adLayout.findViewById<TextView>(R.id.native_ad_sponsored_label)
        mAdSponsoredLabel.text = nativeAd.sponsoredTranslation ?: ""

        // Only the title and the call-to-action button are passed as clickable.
        val clickableViews = ArrayList<View>()
        clickableViews.add(mAdTitle)
        clickableViews.add(mAdCallToAction)

        val mAdIcon = adLayout.findViewById<AdIconView>(R.id.native_ad_icon)
        val mAdMedia = adLayout.findViewById<MediaView>(R.id.native_ad_media)

        nativeAd.registerViewForInteraction(
            adLayout,
            mAdMedia,
            mAdIcon,
            clickableViews
        )
    }

    override fun onError(ad: Ad?, error: AdError?) {
        "SearchAdapter - onError ${error?.errorMessage} - ${error?.errorCode}"
    }

    override fun onAdClicked(ad: Ad?) {

    }

    override fun onLoggingImpression(ad: Ad?) {

    }

    override fun onMediaDownloaded(ad: Ad?) {

    }
}
