package com.dalrivik.mainapp

import android.content.Intent
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.mainapp.activity.MainActivity
import com.dalrivik.mainapp.activity.splash.SplashActivity
import com.dalrivik.mainapp.fragments.home.HomeFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MainViewModel
import unnamed.StandInTest

/** Runs the app from its launcher activity against the stand-in server. */
abstract class ScreenTest : StandInTest() {

    /** Splash, then the main activity it starts; a saved login makes main open on home. */
    fun startApp(savedLogin: Boolean = false): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        // The splash picks the next screen only after its own loading, so poll until it starts one
        // and keep that intent to start main with.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        // Set before main is built, so main reads the saved login during its own setup.
        if (savedLogin) resolve<MainViewModel>().setLoginStatus(true)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** Logs in through the login screen with an account of the stand-in server. */
    fun login(main: MainActivity, user: String = "demo", password: String = "demo123") {
        main.findViewById<EditText>(R.id.input_id).setText(user)
        main.findViewById<EditText>(R.id.input_password).setText(password)
        main.findViewById<View>(R.id.btn_login).performClick()
    }

    /**
     * Several fragments can sit in the manager at once, and only a visible one counts as shown.
     * Returns null when none is visible.
     */
    inline fun <reified F : Fragment> MainActivity.shown(): F? =
        supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isVisible }

    /** Lays the view out on a 1080 x 1920 screen, so lists bind their rows. */
    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /** The list's row at the position, once laid out in its window. */
    fun row(list: RecyclerView, position: Int): View {
        // Lays out the whole window, not the list alone, so the list gets its size from its
        // parents. Without a layout no holder exists and the !! below throws.
        layout(list.rootView)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun count(main: MainActivity, id: Int): Int = main.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    /** Waits for a dialog showing the text and returns it. */
    fun dialogWith(text: String): Dialog {
        // Matches text anywhere in the dialog's view tree. A dismissed dialog is not accepted even
        // when its text matches.
        waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && texts(it.window!!.decorView).contains(text) } == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Waits for the home screen with its lists filled. */
    fun awaitHome(main: MainActivity): HomeFragment {
        // Waiting for both lists keeps callers from getting the home screen before its data
        // arrived.
        waitUntil { main.shown<HomeFragment>() != null && count(main, R.id.rcv_category) > 0 && count(main, R.id.rcv_latest_movies) > 0 }
        return main.shown()!!
    }
}
