/*
 * Walks the app from splash through login to home and across the bottom tabs, and drives the
 * update and error dialogs of the main activity. Each test builds the splash and main activities
 * with startApp, with or without a saved login. It then waits on fragments, list counts or dialog
 * text, because loads finish asynchronously.
 */
package com.dalrivik.mainapp

import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.ForceUpdateResponse
import com.dalrivik.mainapp.fragments.detail.DetailFragment
import com.dalrivik.mainapp.fragments.home.HomeFragment
import com.dalrivik.mainapp.fragments.login.LoginFragment
import com.dalrivik.mainapp.fragments.movie.MovieFragment
import com.dalrivik.mainapp.fragments.series.SeriesFragment
import com.dalrivik.standin.StandInApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MainViewModel
import unnamed.MovieAdapter

/** Splash, login, bottom tabs, home, and the activity's dialogs. */
class MainScreensTest : ScreenTest() {

    @Test
    fun splashOpensLoginUnlessALoginIsSaved() {
        val main = startApp()
        // With no saved login the main activity opens on the login screen, and the bottom
        // navigation stays hidden there.
        waitUntil { main.shown<LoginFragment>() != null }
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottom_navigation).visibility)
        val saved = startApp(savedLogin = true)
        assertNotNull(awaitHome(saved))
    }

    @Test
    fun loginChecksItsFieldsThenReachesHome() {
        val main = startApp()
        waitUntil { main.shown<LoginFragment>() != null }
        // Blank credentials must fail before any request is made, and the toast text is the
        // require_id_pass_toast string.
        login(main, "", "")
        assertEquals(main.getString(R.string.require_id_pass_toast), ShadowToast.getTextOfLatestToast())
        login(main)
        awaitHome(main)
        // A successful login is stored in MainViewModel, so a later start may skip the login
        // screen.
        assertTrue(resolve<MainViewModel>().canSkipLogin())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottom_navigation).visibility)
    }

    @Test
    fun homeShowsItsSectionsATapOpensTheDetailAndANewViewGetsItsBanners() {
        val main = startApp(savedLogin = true)
        awaitHome(main)
        waitUntil { count(main, R.id.rcv_top_movies) > 0 && count(main, R.id.rcv_latest_seri_movies) > 0 }
        // The banner slider fills separately from the lists, so it gets a wait of its own.
        waitUntil { main.findViewById<ViewPager>(R.id.banner_slider).adapter?.count ?: 0 > 0 }
        // the server lists six categories, one of them without movies
        assertEquals(5, count(main, R.id.rcv_category))
        val home = main.shown<HomeFragment>()!!
        // the top movies' pages are kept apart from the latest rows' pages
        assertEquals(listOf(1, 1, 0, 0), listOf(home.topMoviesPage, home.topMoviesTotalPages, home.latestMoviesPage, home.latestSeriesPage))
        val latest = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_latest_movies)
        val first = (latest.adapter as MovieAdapter).items[0]
        row(latest, 0).performClick()
        // The detail is matched by title: it must be the movie of the first row that was tapped.
        waitUntil { main.shown<DetailFragment>() != null && main.findViewById<android.widget.TextView>(R.id.tv_title_movie).text == first.title }
        main.onBackPressed()
        waitUntil { main.shown<HomeFragment>() != null && main.shown<DetailFragment>() == null }
        // Detaching and attaching the home fragment destroys and rebuilds its view, and the wait
        // below checks that the new view fills its banner slider again.
        main.supportFragmentManager.beginTransaction().detach(home).commitNow()
        main.supportFragmentManager.beginTransaction().attach(home).commitNow()
        waitUntil { main.findViewById<ViewPager>(R.id.banner_slider).adapter?.count ?: 0 > 0 }
    }

    @Test
    fun bottomTabsSwitchScreensAndBackReturns() {
        val main = startApp(savedLogin = true)
        awaitHome(main)
        main.findViewById<View>(R.id.movies).performClick()
        waitUntil { main.shown<MovieFragment>() != null && main.shown<HomeFragment>() == null }
        main.findViewById<View>(R.id.series).performClick()
        waitUntil { main.shown<SeriesFragment>() != null && main.shown<MovieFragment>() == null }
        // Back from the series tab returns to the movies tab, not to home.
        main.onBackPressed()
        waitUntil { main.shown<MovieFragment>() != null && main.shown<SeriesFragment>() == null }
    }

    @Test
    fun aRequiredUpdateShowsTheUpdateDialog() {
        val main = startApp(savedLogin = true)
        // Posting a required update straight into forceUpdateLiveData triggers the dialog without
        // a server round trip.
        main.viewModel.forceUpdateLiveData.value = ForceUpdateResponse("9.0.0", true, "http://127.0.0.1:8089/app", "Please update")
        val dialog = dialogWith("Please update")
        dialog.findViewById<View>(R.id.ok_button).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("http://127.0.0.1:8089/app", opened.dataString)
    }

    @Test
    fun aFailedLoadShowsTheErrorDialog() {
        // With the server stopped before launch, the first load fails and the error_message dialog
        // has to appear.
        StandInApiServer.stop()
        startApp(savedLogin = true)
        dialogWith(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.error_message))
    }
}
