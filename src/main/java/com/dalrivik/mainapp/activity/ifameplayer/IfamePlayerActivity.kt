/*
 * Shows a movie link full screen in a WebView that keeps the screen on, and runs a repeating
 * interstitial-ad timer plus a one-off reload task. onCreate sets up the WebView, starts the view
 * model, then posts both timed jobs on the shared handler. The reload task is posted only when the
 * view model reports it is not ready. onDestroy clears the handler.
 */
package com.dalrivik.mainapp.activity.ifameplayer

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.InterstitialAd
import com.dalrivik.R
import kotlinx.android.synthetic.main.activity_ifame_player.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.IfamePlayerWebViewClient
import unnamed.IfameReloadTask
import unnamed.PlayerViewModel
import unnamed.IfameWebChromeClient

class IfamePlayerActivity : AppCompatActivity() {

    private val viewModel: PlayerViewModel by viewModel()
    var interstitialAd: InterstitialAd? = null
    private val handler = Handler()
    /**
     * The runnable re-posts itself after each run, so once queued it fires every 15 minutes until
     * onDestroy removes it; if the ad is null or not loaded, that tick is skipped.
     */
    private val adRunnable: Runnable = object : Runnable {
        override fun run() {
            if (interstitialAd?.isAdLoaded == true)
                interstitialAd?.show()
            // wait 15 minutes
            handler.postDelayed(this, 480 * 1000 + (420 * 1000).toLong())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_ifame_player)
        val urlMovie = intent.getStringExtra("urlMovie")
        // A null or blank extra leaves the WebView unconfigured and empty, but the view model and
        // both timers below still start.
        if (urlMovie != null && !urlMovie.isBlank()) {
            webview_video.settings.javaScriptEnabled = true
            webview_video.settings.allowContentAccess = false
            webview_video.webViewClient = IfamePlayerWebViewClient(this, urlMovie)
            webview_video.webChromeClient = IfameWebChromeClient(this)
            // netu.tv links are embedded in an iframe instead of being loaded directly
            if (urlMovie.contains("https://netu.tv")) {
                var html = StringBuilder()
                html.append("<iframe width=\"100%\" height=\"100%\" id=\"tviframe\" ");
                // htmlEncode escapes quotes and angle brackets, so the URL cannot end the src
                // attribute early.
                html.append("src=\"${TextUtils.htmlEncode(urlMovie)}\" ");
                html.append("webkitallowfullscreen=\"true\" mozallowfullscreen=\"true\" allowfullscreen=\"true\" ");
                html.append("frameborder=\"0\" scrolling=\"no\">");
                html.append("</iframe>");
                webview_video.loadData(html.toString(), "text/html", "utf-8");
            } else {
                webview_video.loadUrl(urlMovie);
            }
        }
        viewModel.start()
        handler.postDelayed(adRunnable, 480 * 1000 + (420 * 1000).toLong())
        if (!viewModel.isReady()) {
            // 60 * 20 * 1000 ms is 1,200,000 ms, or 20 minutes, and this task is posted only once
            // here.
            handler.postDelayed(IfameReloadTask(this), 60 * 20 * 1000.toLong())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(adRunnable)
        // Passing null drops every pending callback and message on this handler, including any
        // queued reload task.
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        val TAG = IfamePlayerActivity::class.java.name
    }
}
