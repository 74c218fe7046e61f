/*
 * Launches the iframe player activity with a URL in its urlMovie extra and checks how its WebView
 * loads the page, shows it when loading ends and handles navigation. The two tests cover the two
 * ways a page gets in: loading the URL directly, or, for netu links, embedding it in HTML passed
 * through loadData.
 */
package com.dalrivik.mainapp.activity.ifameplayer

import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.dalrivik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.StandInTest

class IfamePlayerActivityTest : StandInTest() {

    private fun launch(url: String): IfamePlayerActivity = Robolectric.buildActivity(
        IfamePlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), IfamePlayerActivity::class.java).putExtra("urlMovie", url)
    ).setup().get()

    @Test
    fun loadsThePageAndBlocksOtherUrls() {
        val url = "http://127.0.0.1:8089/live"
        val activity = launch(url)
        val web = activity.findViewById<WebView>(R.id.webview_video)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)

        val client = shadowOf(web).webViewClient
        // Finishing the page swaps the loading indicator for the WebView.
        client.onPageFinished(web, url)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loading_video).visibility)
        // shouldOverrideUrlLoading returns false to let the WebView load the page itself and true
        // to keep it from loading; only the launch URL is let through.
        assertFalse(client.shouldOverrideUrlLoading(web, url))
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:8089/elsewhere"))
    }

    @Test
    fun netuLinksAreEmbeddedInAnEscapedIframe() {
        val activity = launch("https://netu.tv/watch?v=1&t=\"x\"")
        val data = shadowOf(activity.findViewById<WebView>(R.id.webview_video)).lastLoadData.data
        // The & and the quotes have to be escaped as &amp; and &quot;, so the URL cannot break out
        // of the src attribute; the whole HTML is the failure message.
        assertTrue(data, data.contains("src=\"https://netu.tv/watch?v=1&amp;t=&quot;x&quot;\""))
    }
}
