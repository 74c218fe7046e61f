package unnamed

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import com.dalrivik.mainapp.activity.ifameplayer.IfamePlayerActivity
import org.koin.android.ext.android.get

/** Posted when the iframe player's ad settings had not come at start: loads them again and sets up its interstitial. */
class IfameReloadTask(private val activity: IfamePlayerActivity) : Runnable {
    override fun run() {
        // activity.get() resolves the needed dependency from Koin; the loaded interstitial is
        // stored on the activity.
        loadPlayerInterstitial(activity, activity.get()) { activity.interstitialAd = it }
    }
}

/** Lets the embedded video go full screen: its view covers the activity until the page leaves full screen. */
class IfameWebChromeClient(private val activity: IfamePlayerActivity) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Hides any view already shown first, so only one full-screen view covers the activity at
        // a time.
        onHideCustomView()
        customView = view
        customViewCallback = callback
        (activity.window.decorView as ViewGroup).addView(
            view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun onHideCustomView() {
        // With no view shown there is nothing to hide, and the callback is not called.
        val view = customView ?: return
        (activity.window.decorView as ViewGroup).removeView(view)
        customView = null
        // The callback runs after the view is removed and is then dropped, so it runs at most once
        // per view.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
