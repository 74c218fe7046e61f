/*
 * Launches the web view activity with a URL and a title in its extras and checks the title bar,
 * the loaded URL, which links the WebView may follow, and the back button.
 */
package com.dalrivik.mainapp.activity.webview

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dalrivik.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.StandInTest

class WebViewActivityTest : StandInTest() {

    @Test
    fun showsTheTitleAndLoadsTheUrl() {
        val url = "http://127.0.0.1:8089/about"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtra("webview_url_key", url).putExtra("webview_title_key", "Website")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("Website", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val web = activity.findViewById<WebView>(R.id.webview)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        val client = shadowOf(web).webViewClient
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/page"))
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///data/data/secret"))

        activity.findViewById<android.view.View>(R.id.btn_back).performClick()
        // Back finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
