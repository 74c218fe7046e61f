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
    /**
     * Any playback error hides the player view and shows the error text; nothing here restores
     * them.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        (activity.findViewById<View>(R.id.exo_play) as PlayerView).visibility = View.GONE
        (activity.findViewById<View>(R.id.tv_error_load_video) as TextView).visibility = View.VISIBLE
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only buffering and ready change the indicator; idle and ended leave it as last set.
        when(playbackState) {
            Player.STATE_BUFFERING -> {
                (activity.findViewById<View>(R.id.exo_play) as PlayerView)
                    .findViewById<ProgressBar>(R.id.loading_video).visibility =
                    View.VISIBLE
            }
            // Ready: hide the loading indicator
            Player.STATE_READY -> {
                (activity.findViewById<View>(R.id.exo_play) as PlayerView)
                    .findViewById<ProgressBar>(R.id.loading_video).visibility =
                    View.GONE
            }
        }
    }


}
