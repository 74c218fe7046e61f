/*
 * Drives the detail fragment inside MainActivity against the test server. A series is walked from
 * a season row through the language and server dialogs to a report and the player install prompt.
 * The favourite toggle is checked through its drawable and the messaging topics. Two tests rewrite
 * the server's ad settings to see which ad containers fill. Each test starts the app with a saved
 * login and waits on the view model before reading any view.
 */
package com.dalrivik.mainapp

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The detail screen, through a series: seasons, an episode's servers, a report, the player check. */
class DetailScreenTest : ScreenTest() {

    /**
     * Shows the fragment for id, waits until its view model holds the movie detail so that the
     * views read afterwards are filled, and returns the fragment being shown.
     */
    private fun open(main: MainActivity, id: Int): DetailFragment {
        main.showFragment(DetailFragment.createTag(id), DetailFragment.newInstance(id))
        waitUntil { main.shown<DetailFragment>()?.detailViewModel?.getMovieDetail()?.value != null }
        return main.shown()!!
    }

    /**
     * Lays out the dialog's decor view first so the RecyclerView has bound rows, then returns the
     * first row whose watch button or own text equals text; first throws NoSuchElementException
     * when no row matches.
     */
    private fun rowWithText(dialog: Dialog, text: String): View {
        val list = dialog.findViewById<RecyclerView>(R.id.rcv_data_dialog)
        layout(dialog.window!!.decorView)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            row.findViewById<TextView?>(R.id.btn_watch)?.text == text || (row as? TextView)?.text == text
        }
    }

    @Test
    fun aSeriesLeadsFromSeasonToEpisodeToLanguageToServer() {
        val main = startApp(savedLogin = true)
        val detail = open(main, 17)
        val screen = detail.requireView()
        assertEquals("Harbor Lights", screen.findViewById<TextView>(R.id.tv_title_movie).text)
        // For a series the top watch button is gone, so the season rows are the way in.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btn_watch).visibility)
        assertEquals(2, detail.seasonSpinnerAdapter!!.count)
        // The season list binds its rows only after layout, and the itemCount check below waits
        // for that.
        layout(screen.rootView)
        waitUntil { detail.seasonListAdapter!!.itemCount == 2 }
        assertEquals("Harbor Lights S1E1", detail.seasonListAdapter!!.movieSeasons[0].title)

        row(screen.findViewById(R.id.rcv_season), 0).findViewById<View>(R.id.image_movie_season).performClick()
        val languages = dialogWith("es")
        rowWithText(languages, "es").performClick()
        val servers = dialogWith("Server 34")

        rowWithText(servers, "Server 34").findViewById<View>(R.id.btn_report).performClick()
        dialogWith(main.getString(R.string.report_desc)).findViewById<View>(R.id.btn_yes).performClick()
        // The report is sent asynchronously, so the test waits for the server to record it; the id
        // is compared as 34.0 because the recorded body holds it as a double.
        waitUntil { server.reports().isNotEmpty() }
        assertEquals(34.0, server.reports()[0]["server_id"])
        assertEquals(main.getString(R.string.report_notice), ShadowToast.getTextOfLatestToast())

        // no player app is installed here, so watching asks to install it
        rowWithText(servers, "Server 34").findViewById<View>(R.id.btn_watch).performClick()
        dialogWith(main.getString(R.string.request_install_nung_player_decs)).findViewById<View>(R.id.ok_button).performClick()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=com.nungplayer", store.dataString)
    }

    @Test
    fun theFavouriteButtonTurnsTheFavouriteOnAndOff() {
        val main = startApp(savedLogin = true)
        val detail = open(main, 1)
        val button = detail.requireView().findViewById<ImageView>(R.id.btn_favorite)
        button.performClick()
        // The icon swap is asynchronous, so the test polls the drawable's resource id; turning the
        // favourite on is expected to subscribe to the movie-1, category-1 and category-5 topics.
        waitUntil { shadowOf(button.drawable).createdFromResId == R.drawable.ic_favorite_yellow_36 }
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(listOf("movie-1", "category-1", "category-5")))
        button.performClick()
        waitUntil { shadowOf(button.drawable).createdFromResId == R.drawable.ic_favorite_border_white_36 }
        assertEquals(false, detail.detailViewModel.getFavoriteState().value)
    }

    @Test
    fun withFanAdsAMovieShowsItsFanBoxAndHidesTheAdmobOne() {
        // Restarts the server with the ad type switched from admob to fan, so the movie screen
        // shows its fan box and hides the admob banner.
        restartServerWith("\"ad_type\":\"admob\"", "\"ad_type\":\"fan\"")
        val screen = open(startApp(savedLogin = true), 1).requireView()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.fan_native_ads).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.ll_banner_type_movie_admob).visibility)
    }

    @Test
    fun aHiddenBannerUnitLeavesTheLaterAdUnitsLoading() {
        // Marks one ad unit hidden in the server's settings; the movie banner still gets its one
        // view while the mid banner stays empty.
        restartServerWith("\"standin-unit-5\",\"visible\":true", "\"standin-unit-5\",\"visible\":false")
        val main = startApp(savedLogin = true)
        val detail = open(main, 1)
        val screen = detail.requireView()
        waitUntil { screen.findViewById<ViewGroup>(R.id.ll_banner_type_movie_admob).childCount == 1 }
        assertEquals(0, screen.findViewById<ViewGroup>(R.id.ll_detail_mid_banner_admob).childCount)
        // Calls loadFanAds directly with the loaded units; the fan native box then gets one view
        // and the mid fan banner none.
        detail.loadFanAds(detail.adViewModel.adSettingLiveData.value!!.units!!)
        assertEquals(1, screen.findViewById<ViewGroup>(R.id.fan_native_ads).childCount)
        assertEquals(0, screen.findViewById<ViewGroup>(R.id.ll_detail_mid_banner_fan).childCount)
    }
}
