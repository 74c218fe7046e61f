/*
 * Opens a page in an embedded WebView with JavaScript on. The title and URL come from intent
 * extras; either may be absent and is then skipped. A back button sits above the page.
 */
package com.dalrivik.mainapp.activity.webview

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.dalrivik.R
import unnamed.BackClickListener
import unnamed.PageChromeClient
import unnamed.PageWebViewClient

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        intent.getStringExtra("webview_title_key")?.let {
            findViewById<TextView>(R.id.tv_title).text = it
        }

        findViewById<ImageView>(R.id.btn_back).setOnClickListener(BackClickListener(this))

        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowContentAccess = true
        // Both clients are attached before loadUrl so they already handle the first page load.
        webView.webViewClient = PageWebViewClient()
        webView.webChromeClient = PageChromeClient(this)

        intent.getStringExtra("webview_url_key")?.let { webView.loadUrl(it) }
    }
}
