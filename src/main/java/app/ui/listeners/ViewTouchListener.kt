/*
 * Handles touch events for one of four hosts, chosen by configListenerMode, with context cast to
 * the matching type. Mode 0 feeds a swipeable row's gesture detector and snaps the row fully open
 * or closed on release. Mode 1 forwards to the ads activity's gesture detector. Mode 2 and any
 * other value hide a visible comments bottom sheet when a touch starts outside it. The returned
 * boolean tells the view whether the event was consumed.
 */
package app.ui.listeners

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.weldetra.android.prime.ui.widget.SwipeableViewHolder
import com.weldetra.android.video.ads.AdsActivity
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.videolist.VideoListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ViewTouchListener(val context: Any, val configListenerMode: Int) : View.OnTouchListener {
  override fun onTouch(
    view: View?,
    event: MotionEvent
  ): Boolean {
    var hit = false
    when (configListenerMode) {
      0 -> {
        val swipeableViewHolder = context as SwipeableViewHolder
        swipeableViewHolder.gestureDetector.onTouchEvent(event)

        when (event.action) {
          MotionEvent.ACTION_DOWN ->
            swipeableViewHolder.contentView.animate().cancel()
          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            // Snap to the nearest final state
            val finalTranslation: Int
            // The threshold is half of minTranslationX. For example, with minTranslationX at -200,
            // a release at -90 snaps to 0 and a release at -120 snaps to -200.
            if (swipeableViewHolder.translationX >= swipeableViewHolder.minTranslationX / 2) {
              finalTranslation = 0
            } else {
              finalTranslation = swipeableViewHolder.minTranslationX
            }
            if (swipeableViewHolder.translationX != finalTranslation) {
              swipeableViewHolder.contentView.animate().cancel()
              swipeableViewHolder.translationX = finalTranslation
              swipeableViewHolder.contentView.translationX = finalTranslation.toFloat()
            }
          }
        }
        // Always consuming the event keeps the rest of the gesture arriving after ACTION_DOWN.
        return true
      }
      1 -> {
        val adsActivity: AdsActivity = context as AdsActivity
        return adsActivity.gestureDetector.onTouchEvent(event)
      }
      2 -> {
        val dailyMotionListFragment: DailyMotionListFragment = context as DailyMotionListFragment
        if (event.action == MotionEvent.ACTION_DOWN) {
          if (dailyMotionListFragment.bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            val outRect = Rect()
            dailyMotionListFragment.binding.commentsBottomSheet.getGlobalVisibleRect(outRect)
            // rawX and rawY are screen coordinates, matching the global rectangle filled above.
            if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
              dailyMotionListFragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
              // Consuming this tap means it only dismisses the sheet and skips the view's own
              // touch handling.
              hit = true
            }
          }
        }
      }
      else -> {
        val videoListFragment: VideoListFragment = context as VideoListFragment
        if (event.action == MotionEvent.ACTION_DOWN) {
          if (videoListFragment.bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            val outRect = Rect()
            videoListFragment.binding.commentsBottomSheet.getGlobalVisibleRect(outRect)
            if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
              videoListFragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
              hit = true
            }
          }
        }
      }
    }
    return hit
  }


}
