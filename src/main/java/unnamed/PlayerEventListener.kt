/*
 * Reacts to player events by toggling views in PlayerActivity. A playback error hides the player
 * view and shows the error text. Buffering shows the progress bar inside the player view, and the
 * ready state hides it again.
 */
package unnamed

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.dalrivik.R
import com.dalrivik.mainapp.activity.player.PlayerActivity

class PlayerEventListener(val activity: PlayerActivity) : Player.EventListener {
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        activity.findViewById<PlayerView>(R.id.exo_play).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tv_error_load_video).visibility = View.VISIBLE
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Any other playback state leaves the progress bar's visibility unchanged.
        when(playbackState) {
            Player.STATE_BUFFERING -> {
                // The progress bar is looked up inside the player view's layout, not directly in
                // the activity.
                activity.findViewById<PlayerView>(R.id.exo_play)
                    .findViewById<ProgressBar>(R.id.loading_video).visibility =
                    View.VISIBLE
            }
            // Ready: hide the loading indicator
            Player.STATE_READY -> {
                activity.findViewById<PlayerView>(R.id.exo_play)
                    .findViewById<ProgressBar>(R.id.loading_video).visibility =
                    View.GONE
            }
        }
    }


}
