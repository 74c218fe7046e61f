/*
 * Ties a seek bar to the music stream's volume, and hides the volume bar inside the player view
 * once the user stops dragging.
 */
package unnamed

import android.media.AudioManager
import android.view.View
import android.widget.SeekBar
import com.google.android.exoplayer2.ui.PlayerView
import com.dalrivik.R
import com.dalrivik.mainapp.activity.player.PlayerActivity

class VolumeSeekListener(private val activity: PlayerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, newVolume: Int, fromUser: Boolean) {
        // The seek bar's progress is used directly as the volume index, with flags 0 so no system
        // volume UI appears; nothing happens while audioManager is null.
        activity.audioManager?.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            newVolume,
            0
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // do nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The volume bar is looked up inside the exo_play view, so it must be a descendant of that
        // view.
        activity.findViewById<PlayerView>(R.id.exo_play).findViewById<SeekBar>(R.id.seekbar_change_volume).visibility = View.GONE
    }

}
