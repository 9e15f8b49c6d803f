/*
 * On every layout change of the watched view, passes the player's o to its c, skipping the call
 * while o is null.
 */
package ads.nimbus.video

import android.view.View
import com.valtator.render.ExoPlayerVideoPlayer

class VideoLayoutListener(val player: ExoPlayerVideoPlayer) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    view: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    player.o?.let { player.c(it) }
  }
}
