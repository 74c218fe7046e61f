package unnamed

import android.content.Intent
import android.view.View
import com.dalrivik.base.api.models.responses.MenuItem
import com.dalrivik.mainapp.activity.ifameplayer.IfamePlayerActivity
import com.dalrivik.mainapp.activity.webview.WebViewActivity

/**
 * A tapped menu item: a url item opens in the web screen, a share item's value goes to the share
 * sheet, an iframe item plays in the iframe player.
 */
class SettingClickListener(
    private val adapter: SettingsAdapter,
    private val position: Int,
    private val item: MenuItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        // Types other than url, share and iframe fall through, so a tap on them does nothing.
        when (item.type) {
            // The item's value becomes the page url and its label the title; ListScreensTest
            // checks both extra keys by name.
            MenuItem.MENU_TYPE_URL -> context.startActivity(
                Intent(context, WebViewActivity::class.java)
                    .putExtra("webview_url_key", item.value)
                    .putExtra("webview_title_key", item.label)
            )
            // The send intent is wrapped in a chooser, so the user picks the app each time; the
            // label is the chooser title.
            MenuItem.MENU_TYPE_SHARE -> context.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.value),
                    item.label
                )
            )
            MenuItem.MENU_TYPE_IFRAME -> context.startActivity(
                Intent(context, IfamePlayerActivity::class.java)
                    .putExtra("urlMovie", item.value)
            )
        }
    }
}
