/*
 * Native-ad listener for a MovieGridAdapter ad slot. When the ad it was created for loads, it
 * inflates the native ad layout into the holder's ad container, fills the title, body, social
 * context, call-to-action and sponsored label from the ad, and registers the view for interaction.
 * The other callbacks take no action.
 */
package unnamed

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Button
import android.view.LayoutInflater
import android.view.View
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.dalrivik.R

/**
 * Load Native Ads
 */

class SearchNativeAdListener(
    val nativeAd: NativeAd,
    val adapter :MovieGridAdapter,
    val holder: MovieGridAdapter.BaseViewHolder) :
    NativeAdListener {

    override fun onLoggingImpression(ad: Ad?) {
    }

    @SuppressLint("InflateParams")
    override fun onAdLoaded(ad: Ad?) {
        // Ignores the load when the adapter's fragment is detached or when the callback is for a
        // different ad than the one this listener holds.
        if (adapter.fragment.isDetached || nativeAd != ad)
            return

        // Drops any earlier view registration before the ad is bound to the new layout.
        nativeAd.unregisterView()
        val inflater = LayoutInflater.from(adapter.fragment.context)

        // The holder is cast to AdViewHolder, so any other holder type throws ClassCastException;
        // with attachToRoot false the container supplies layout params, and the view is added just
        // below.
        val adView = inflater.inflate(R.layout.native_ads_layout, (holder as MovieGridAdapter.AdViewHolder).fanAdLayout, false) as LinearLayout

        holder.fanAdLayout.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer: LinearLayout = adView.find(R.id.ad_choices_container)
        val adOptionsView = AdOptionsView(adapter.fragment.context, nativeAd, holder.fanAdLayout)
        // Clears the container so that only one options view sits at index 0.
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adOptionsView, 0)

        // Set the Text.
        val nativeAdTitle: TextView = adView.find(R.id.native_ad_title)
        // Missing ad fields fall back to empty text.
        nativeAdTitle.text = nativeAd.advertiserName ?: ""

        val nativeAdBody: TextView = adView.find(R.id.native_ad_body)
        nativeAdBody.text = nativeAd.adBodyText ?: ""

        val nativeAdSocialContext: TextView = adView.find(R.id.native_ad_social_context)
        nativeAdSocialContext.text = nativeAd.adSocialContext ?: ""

        val callToActionButton: Button = adView.find(R.id.native_ad_call_to_action)
        // The button is hidden when the ad has no call to action, but its text is still set below.
        callToActionButton.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

        val nativeAdCallToAction: Button = adView.find(R.id.native_ad_call_to_action)
        nativeAdCallToAction.text = nativeAd.adCallToAction ?: ""

        val sponsoredLabel: TextView = adView.find(R.id.native_ad_sponsored_label)
        sponsoredLabel.text = nativeAd.sponsoredTranslation ?: ""

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        // Only the title and the call-to-action button handle clicks; the media and icon views are
        // passed separately.
        clickableViews.add(adView.find<TextView>(R.id.native_ad_title))
        clickableViews.add(adView.find<Button>(R.id.native_ad_call_to_action))
        nativeAd.registerViewForInteraction(
            adView,
            adView.findViewById<MediaView>(R.id.native_ad_media),
            adView.findViewById<AdIconView>(R.id.native_ad_icon),
            clickableViews
        )
    }

    override fun onError(ad: Ad?, error: AdError?) {
        "SearchAdapter - onError ${error?.errorMessage} - ${error?.errorCode}"
    }

    override fun onAdClicked(ad: Ad?) {
    }

    override fun onMediaDownloaded(ad: Ad?) {
    }
}
