/*
 * Click handler for PlayerActivity controls that picks its behavior from an integer action code
 * and casts the target to PlayerActivity only when clicked. Code 0 shows the volume seek bar and
 * syncs it with the music stream, 1 toggles the player's resize mode, and 2 acts as Back.
 */
package unnamed

import android.media.AudioManager
import android.view.View
import android.widget.SeekBar
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.dalrivik.mainapp.activity.player.PlayerActivity
import com.dalrivik.R

// Player Activity Click Listener
class PlayerClickListener(val action :Int,
                          val target :Any) :View.OnClickListener {

    override fun onClick(v: View?) {
        when(action){
            0 ->{
                (target as PlayerActivity).findViewById<PlayerView>(R.id.exo_play)
                    .findViewById<SeekBar>(R.id.seekbar_change_volume).visibility =View.VISIBLE
                // The seek bar's position and range mirror the music stream volume; a null
                // audioManager makes these assignments throw.
                target.findViewById<PlayerView>(R.id.exo_play)
                    .findViewById<SeekBar>(R.id.seekbar_change_volume).progress = target.audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)!!
                target.findViewById<PlayerView>(R.id.exo_play)
                    .findViewById<SeekBar>(R.id.seekbar_change_volume).max = target.audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC)!!
            }
            1 ->{
                // Any mode other than FILL switches to FILL, and FILL goes back to FIT; for
                // example, ZOOM becomes FILL.
                if ((target as PlayerActivity).findViewById<PlayerView>(R.id.exo_play).getResizeMode() != AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                    target.findViewById<PlayerView>(R.id.exo_play)
                        .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                } else {
                    target.findViewById<PlayerView>(R.id.exo_play)
                        .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                }
            }
            2->{
                (target as PlayerActivity).onBackPressed()
            }
            else -> throw NullPointerException()
        }
    }

}
