/*
 * Drives the movies, series, favourites, settings and search screens through clicks, scrolls,
 * pulls and typed text, then checks the lists, the ad rows and the activities that get started.
 * Each test starts on a filled home screen through home(). grid() looks up a list inside whichever
 * fragment is visible, so it only finds the right list once a tab switch has settled. Paging is
 * steered through currentPage and totalPages, which are read and set on the MovieFragment and
 * SeriesFragment classes rather than on a fragment instance. waitUntil polls because every load
 * lands asynchronously.
 */
package com.dalrivik.mainapp

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalrivik.R
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.activity.webview.WebViewActivity
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import com.dalrivik.mainapp.fragments.favorite.FavoriteFragment
import com.dalrivik.mainapp.fragments.home.HomeFragment
import com.dalrivik.mainapp.fragments.movie.MovieFragment
import com.dalrivik.mainapp.fragments.search.SearchFragment
import com.dalrivik.mainapp.fragments.series.SeriesFragment
import com.dalrivik.mainapp.fragments.setting.SettingFragment
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.MovieGridAdapter
import unnamed.SettingsAdapter

/** The movies, series, favourites, settings and search screens. */
class ListScreensTest : ScreenTest() {

    /**
     * Marks the login as saved, so the main activity opens straight on home, and waits until its
     * category and latest lists have items.
     */
    private fun home(): MainActivity = startApp(savedLogin = true).also { awaitHome(it) }

    /**
     * Takes the first visible fragment, so during a tab switch, while two fragments are visible,
     * it can return the wrong screen's list.
     */
    private fun grid(main: MainActivity, id: Int = R.id.rcv_movies): RecyclerView =
        main.supportFragmentManager.fragments.first { it.isVisible }.requireView().findViewById(id)

    @Test
    fun moviesAndSeriesTabsShowAPageAskForTheNextAtTheEndAndRefreshFromPageOne() {
        val main = home()
        main.findViewById<View>(R.id.movies).performClick()
        waitUntil { main.shown<MovieFragment>() != null && (grid(main).adapter?.itemCount ?: 0) > 0 }
        assertEquals(16, (grid(main).adapter as MovieGridAdapter).movies.size)
        // Makes the fragment believe a second page exists, so reaching the end of the list has to
        // ask for page 2.
        MovieFragment.totalPages = 2
        // Scrolling 10,000 px past a 16-item grid reaches its last row, which is what triggers the
        // request for the next page.
        grid(main).scrollBy(0, 10_000)
        waitUntil { MovieFragment.currentPage == 2 }
        // Row 3 is the ad row: its root_admob container holds a banner AdView instead of a movie.
        assertTrue(row(grid(main), 3).findViewById<ViewGroup>(R.id.root_admob).getChildAt(0) is AdView)
        // A pull gesture is hard to simulate here, so the listener is read from
        // SwipeRefreshLayout's private mListener field and called directly.
        val pull = main.shown<MovieFragment>()!!.requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(pull) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh loads page 1 again, and the server's answer resets totalPages to 1.
        waitUntil { MovieFragment.currentPage == 1 && MovieFragment.totalPages == 1 }

        main.findViewById<View>(R.id.series).performClick()
        waitUntil { main.shown<SeriesFragment>() != null && (grid(main).adapter?.itemCount ?: 0) > 0 }
        val series = grid(main).adapter as MovieGridAdapter
        assertEquals(listOf("Harbor Lights", "Deep Space Crew", "Office Hours", "Border Town"), series.movies.map { it.title })
        SeriesFragment.totalPages = 2
        // fling needs a measured list, so the window is laid out first.
        layout(grid(main).rootView)
        grid(main).fling(0, 8000)
        waitUntil { SeriesFragment.currentPage == 2 }
        assertTrue(row(grid(main), 3).findViewById<ViewGroup>(R.id.root_admob).getChildAt(0) is AdView)
    }

    @Test
    fun withAdTypeFanTheMoviesAdRowHoldsANativeAd() {
        // Restarts the server with the ad type in its responses switched from admob to fan.
        restartServerWith("\"ad_type\":\"admob\"", "\"ad_type\":\"fan\"")
        val main = home()
        main.findViewById<View>(R.id.movies).performClick()
        waitUntil { main.shown<MovieFragment>() != null && (grid(main).adapter?.itemCount ?: 0) > 0 }
        // With fan, row 3 is filled with a native ad view whose title is set from the ad.
        assertEquals("Ad standin-unit-7", row(grid(main), 3).findViewById<TextView>(R.id.native_ad_title).text.toString())
    }

    @Test
    fun aFavouriteAddedOnADetailShowsInTheFavouritesTab() {
        val main = home()
        // Opens the detail of movie id 3 directly, with no tap on a list row.
        main.showFragment(DetailFragment.createTag(3), DetailFragment.newInstance(3))
        waitUntil { main.shown<DetailFragment>()?.detailViewModel?.getMovieDetail()?.value != null }
        main.findViewById<View>(R.id.btn_favorite).performClick()
        // Waits for the favourite state to be stored, so the favourites tab cannot load before the
        // add.
        waitUntil { main.shown<DetailFragment>()!!.detailViewModel.getFavoriteState().value == true }
        main.findViewById<View>(R.id.favorite).performClick()
        waitUntil { main.shown<FavoriteFragment>()?.adapter?.movies?.map { it.title } == listOf("Night Train East") }
    }

    @Test
    fun settingsListTheVisibleItemsAndAUrlItemOpensTheWebScreen() {
        val main = home()
        main.findViewById<View>(R.id.setting).performClick()
        waitUntil { (main.shown<SettingFragment>()?.adapter?.itemCount ?: 0) > 0 }
        val items = main.shown<SettingFragment>()!!.adapter!!.items
        // The labels are the settings items the server marks visible, in server order.
        assertEquals(listOf("Website", "Share the app", "Live channel"), items.map { it.label })
        row(grid(main, R.id.rcv_setting), 0).performClick()
        // nextStartedActivity returns the intent the tap fired, and the assertions below check its
        // extras.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component?.className)
        assertEquals("http://127.0.0.1:8089/about", opened.getStringExtra("webview_url_key"))
        assertEquals("Website", opened.getStringExtra("webview_title_key"))
    }

    @Test
    fun searchFindsTitlesSaysWhenNothingIsFoundAndBackReturnsToTheTab() {
        val main = home()
        main.findViewById<View>(R.id.btn_search).performClick()
        waitUntil { main.shown<SearchFragment>() != null }
        val search = main.shown<SearchFragment>()!!
        val screen = search.requireView()
        screen.findViewById<EditText>(R.id.search_movies).setText("ar")
        screen.findViewById<View>(R.id.btn_search).performClick()
        waitUntil { search.adapter!!.movies.isNotEmpty() }
        // Every result title contains "ar", for example Iron Harbor and Kitchen Wars.
        assertEquals(listOf("Iron Harbor", "Moon Garden", "Star Ferry", "Kitchen Wars", "Harbor Lights"), search.adapter!!.movies.map { it.title })
        // Search results also carry the ad at row 3.
        assertTrue(row(grid(main, R.id.rcv_search_movie), 3).findViewById<ViewGroup>(R.id.root_admob).getChildAt(0) is AdView)
        screen.findViewById<EditText>(R.id.search_movies).setText("nothing like this")
        screen.findViewById<View>(R.id.btn_search).performClick()
        // A query that matches nothing leaves the list empty and shows the not_found_movie text.
        waitUntil { screen.findViewById<TextView>(R.id.not_found_movie).visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btn_back).performClick()
        // Back has to remove the search screen and show home again.
        waitUntil { main.shown<HomeFragment>() != null && main.shown<SearchFragment>() == null }
    }
}
