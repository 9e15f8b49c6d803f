/*
 * Handles taps on a PlayerView. Mode 0 only shows the pause icon while the player is running. Any
 * other mode toggles between play and pause, but only once there are enough photos.
 */
package app.timelapse

import android.view.View
import android.widget.Toast
import com.weldetra.android.kaylee.ui.timelapse.PlayerView
import com.weldetra.android.nurture.R

class PlayerClickListener(val view: PlayerView, val mode: Int) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (mode) {
      0 -> with(view) {
        // show the pause icon while the player is running
        if (playing) {
          binding.leftIcon.setImageResource(R.drawable.ic_timelapse_pause)
          binding.leftIcon.visibility = View.VISIBLE
        }
      }
      else -> with(view){
        // With fewer photos than spanCount, it shows a toast instead. Exactly 2 photos gives the
        // one-more message, and any other short count gives the two-more message.
        if (photos.size < spanCount) {
          Toast.makeText(context, if (photos.size == 2) R.string.upload_one_more_photos else R.string.upload_two_more_photos, Toast.LENGTH_LONG).show()
        } else {
          if (!playing) {
            play()
          } else {
            pause()
          }
        }
      }
    }
  }

}
