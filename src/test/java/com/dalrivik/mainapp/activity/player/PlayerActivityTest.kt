/*
 * Launches the player activity with a video URL in its urlMovie extra and checks the ExoPlayer it
 * builds, its volume and resize controls, its back button and its error path. launch returns the
 * ActivityController rather than the activity, so the first test can call destroy itself and see
 * the player released.
 */
package com.dalrivik.mainapp.activity.player

import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import org.robolectric.RuntimeEnvironment
import com.dalrivik.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.StandInTest

class PlayerActivityTest : StandInTest() {

    private fun launch(url: String): ActivityController<PlayerActivity> = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("urlMovie", url)
    ).setup()

    @Test
    fun preparesTheSourceTheControllerButtonsWorkAndLeavingReleasesThePlayer() {
        val url = "http://127.0.0.1:8089/video.mp4"
        val screen = launch(url)
        val activity = screen.get()
        val player = activity.player!!
        assertEquals(Uri.parse(url), player.currentMediaItem!!.playbackProperties!!.uri)
        // Right after setup the player is buffering and set to start on its own once it is ready.
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        assertTrue(player.playWhenReady)

        val view = activity.findViewById<PlayerView>(R.id.exo_play)
        val bar = view.findViewById<SeekBar>(R.id.seekbar_change_volume)
        // The volume button shows a seek bar whose range matches the music stream's maximum
        // volume.
        view.findViewById<View>(R.id.btn_volume).performClick()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(activity.audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.max)
        // The new value always differs from the current one: 2 becomes 3 and any other value
        // becomes 2, so a change takes place and must reach the music stream.
        bar.progress = if (bar.progress == 2) 3 else 2
        assertEquals(bar.progress, activity.audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC))

        val resize = view.findViewById<View>(R.id.exo_fullscreen_button)
        // The fullscreen button flips between fill and fit, so a second click restores fit.
        resize.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FILL, view.resizeMode)
        resize.performClick()
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_FIT, view.resizeMode)

        view.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(activity.isFinishing)
        // The thread is captured before destroy, since destroying releases the player and the
        // thread should then end.
        val playbackThread = player.playbackLooper.thread
        screen.destroy()
        waitUntil { !playbackThread.isAlive }
    }

    @Test
    fun aBadUrlShowsTheErrorText() {
        val activity = launch("http://127.0.0.1:8089/no-such-video.mp4").get()
        val error = activity.findViewById<View>(R.id.tv_error_load_video)
        // The player's threads run on Robolectric's clock: move it on while the source is retried.
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 s of real time, moving the main looper 100 ms each step and sleeping
        // 10 ms so the player's own threads can run.
        while (error.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, error.visibility)
        // On error the player view is hidden and only the error text stays visible.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.exo_play).visibility)
    }
}
