/*
 * Plays a video URL full screen with an ExoPlayer view that keeps the screen on, and runs a
 * repeating interstitial-ad timer plus a one-off reload task. onCreate wires the volume,
 * fullscreen, back and seek controls to listeners that receive this activity. It then builds the
 * player, attaches it to the view and prepares a progressive source from the "urlMovie" extra with
 * autoplay on. Finally it starts the view model and posts the timers. onPause only pauses
 * playback, while onDestroy frees the player and clears the handler.
 */
package com.dalrivik.mainapp.activity.player

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.facebook.ads.InterstitialAd
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.dalrivik.R
import kotlinx.android.synthetic.main.activity_player.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.PlayerClickListener
import unnamed.PlayerEventListener
import unnamed.PlayerReloadTask
import unnamed.PlayerViewModel
import unnamed.VolumeSeekListener

class PlayerActivity : AppCompatActivity() {
    var player: SimpleExoPlayer? = null
    var audioManager: AudioManager? = null
    var interstitialAd: InterstitialAd? = null
    private val viewModel: PlayerViewModel by viewModel()
    private val handler = Handler()
    /**
     * The runnable re-posts itself after every run, so the 15-minute cycle continues until
     * onDestroy removes it; if the ad is null or not loaded, that tick is skipped.
     */
    private val adRunnable: Runnable = object : Runnable {
        override fun run() {
            if (interstitialAd?.isAdLoaded == true)
                interstitialAd?.show()
            // wait 15 minutes
            handler.postDelayed(this, 480 * 1000 + (420 * 1000).toLong())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_player)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The volume, fullscreen and back buttons share PlayerClickListener and differ only by the
        // integer passed first: 0, 1 and 2.
        exo_play.findViewById<ImageView>(R.id.btn_volume).setOnClickListener(PlayerClickListener(0, this))
        exo_play.findViewById<FrameLayout>(R.id.exo_fullscreen_button).setOnClickListener(PlayerClickListener(1, this))
        // Fast-forward and rewind each move 10,000 ms, which is 10 seconds.
        exo_play.setFastForwardIncrementMs(10000)
        exo_play.setRewindIncrementMs(10000)
        exo_play.findViewById<SeekBar>(R.id.seekbar_change_volume).setOnSeekBarChangeListener(VolumeSeekListener(this))
        exo_play.findViewById<ImageView>(R.id.btn_back).setOnClickListener(PlayerClickListener(2, this))

        // Reads the same extra key that the WebView player uses.
        val urlVideo = intent.getStringExtra("urlMovie")
        // The player has to exist before setPlayer, since the view controls it from then on. It is
        // stopped and released in onDestroy.
        player = SimpleExoPlayer.Builder(this).build()
        exo_play.setPlayer(player)

        // The user agent is built from the app's package name. ProgressiveMediaSource plays a
        // single media file rather than an adaptive-streaming manifest.
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, packageName))
        val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(urlVideo))
        player?.prepare(videoSource)
        // With playWhenReady set, playback starts on its own once enough data is buffered.
        player?.playWhenReady = true
        player?.addListener(PlayerEventListener(this))

        viewModel.start()
        handler.postDelayed(adRunnable, 480 * 1000 + (420 * 1000).toLong())
        if (!viewModel.isReady()) {
            // 60 * 20 * 1000 ms is 1,200,000 ms, or 20 minutes, and this task is posted once only
            // if the view model is not ready.
            handler.postDelayed(PlayerReloadTask(this), 60 * 20 * 1000.toLong())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        // After release, the player cannot be prepared again, so this must stay the last use of
        // it.
        player?.release()
        handler.removeCallbacks(adRunnable)
        handler.removeCallbacksAndMessages(null)
    }

    override fun onPause() {
        super.onPause()
        // This only pauses. The player keeps its source and position and is freed only in
        // onDestroy.
        player?.playWhenReady = false
    }
}
