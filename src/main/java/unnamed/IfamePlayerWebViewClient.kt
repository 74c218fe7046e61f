/*
 * Runs a WebView for a single video: when a page finishes loading it hides the loading spinner and
 * shows the web view. Each URL the page tries to open is logged, and only the exact video URL may
 * load.
 */
package unnamed

import android.util.Log
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.dalrivik.R
import com.dalrivik.mainapp.activity.ifameplayer.IfamePlayerActivity

class IfamePlayerWebViewClient(val activity: IfamePlayerActivity, val videoUrl: String) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.findViewById<ProgressBar>(R.id.loading_video).visibility = View.GONE
        activity.findViewById<WebView>(R.id.webview_video).visibility = View.VISIBLE
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val message = "shouldOverrideUrlLoading: $url"
        Log.d(IfamePlayerActivity.TAG, message)
        // Any URL other than the video URL is blocked
        if (url != videoUrl) {
            return true
        }
        // Returning false lets the WebView load the video URL itself.
        return false
    }

}
