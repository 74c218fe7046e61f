package com.dalrivik.mainapp

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.activity.splash.SplashActivity
import com.dalrivik.mainapp.fragments.home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.MainViewModel
import unnamed.StandInTest

/** Runs the app from its launcher activity against the stand-in server. */
abstract class ScreenTest : StandInTest() {

    /** Splash, then the main activity it starts; a saved login makes main open on home. */
    fun startApp(savedLogin: Boolean = false): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        if (savedLogin) resolve<MainViewModel>().setLoginStatus(true)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** Logs in through the login screen with an account of the stand-in server. */
    fun login(main: MainActivity, user: String = "demo", password: String = "demo123") {
        main.findViewById<EditText>(R.id.input_id).setText(user)
        main.findViewById<EditText>(R.id.input_password).setText(password)
        main.findViewById<View>(R.id.btn_login).performClick()
    }

    inline fun <reified F : Fragment> MainActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isVisible }

    fun MainActivity.list(id: Int): RecyclerView = findViewById<RecyclerView>(id).also { it.layout(0, 0, 1080, 1920) }

    /** Waits for the home screen with its lists filled. */
    fun awaitHome(main: MainActivity): HomeFragment {
        waitUntil {
            val home = main.shown<HomeFragment>()
            home != null && (main.findViewById<RecyclerView>(R.id.rcv_category).adapter?.itemCount ?: 0) > 0 &&
                (main.findViewById<RecyclerView>(R.id.rcv_latest_movies).adapter?.itemCount ?: 0) > 0
        }
        return main.shown()!!
    }
}
