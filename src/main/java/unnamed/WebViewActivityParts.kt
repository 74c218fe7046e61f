package unnamed

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/** The title bar's back button: acts as the system Back. */
class BackClickListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Goes through the activity's Back handling, the same as the system Back key.
        activity.onBackPressed()
    }
}

/** Web links open inside the screen; any other scheme (file, content, intent, javascript, ...) is blocked. */
class PageWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Returning true stops the WebView from loading, so a null url is blocked.
        val scheme = Uri.parse(url ?: return true).scheme
        // The scheme is compared as parsed, so only exactly "http" or "https" loads.
        return scheme != "http" && scheme != "https"
    }
}

/** Gives the activity the title of the page it shows. */
class PageChromeClient(private val activity: Activity) : WebChromeClient() {
    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title clears the activity's title.
        activity.title = title
    }
}
