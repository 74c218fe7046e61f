package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import com.dalrivik.base.api.models.responses.AdSettingResponse
import com.dalrivik.mainapp.activity.MainActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdListener

/** Hands the loaded ad settings to the activity, which places its banners and interstitials. */
class AdSettingsObserver(private val activity: MainActivity) : Observer<AdSettingResponse> {
    override fun onChanged(response: AdSettingResponse?) {
        // A null response is ignored.
        response?.let { activity.setupAds(it) }
    }
}

/** Shows the AdMob interstitial once it has loaded, if home asked for one before that. */
class AdMobInterstitialListener(private val activity: MainActivity) : AdListener() {
    override fun onAdLoaded() {
        // Cleared before showing, so a later load shows nothing unless home asks again.
        if (activity.adPending) {
            activity.adPending = false
            // With no interstitial held, the request is still used up.
            activity.admobInterstitial?.show()
        }
    }
}

/** Shows the Audience Network interstitial once it has loaded, if home asked for one before that. */
class FanInterstitialListener(private val activity: MainActivity) : InterstitialAdListener {
    override fun onAdLoaded(ad: Ad?) {
        // The same rule as the AdMob listener applies: one load uses up the pending flag.
        if (activity.adPending) {
            activity.adPending = false
            activity.fanInterstitial?.show()
        }
    }

    /**
     * Only a load matters here, and the other callbacks do nothing.
     */
    override fun onInterstitialDisplayed(ad: Ad?) {}
    override fun onInterstitialDismissed(ad: Ad?) {}
    override fun onError(ad: Ad?, adError: AdError?) {}
    override fun onAdClicked(ad: Ad?) {}
    override fun onLoggingImpression(ad: Ad?) {}
}

/** The force-update dialog's button: opens the update page. */
class UpdateClickListener(private val activity: MainActivity, private val url: String) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
