/*
 * Runnable that, when run, measures where the home page's top card sits in the window and asks the
 * tutorial view model to show a step with a rounded-rectangle cutout placed from that position.
 * The caller supplies the size, corner radius, vertical offset and step, plus a location array
 * that gets overwritten with the card's window coordinates. actionType chooses only the third
 * number given to showStep: 340 for 0 and 280 for any other value.
 */
package newhome.tutorial

import com.weldetra.android.kaylee.ui.home.HollowOutTutorialView
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.ui.newhome.redesign.NewHomePageFragment
import com.weldetra.android.prima.utils.PixelUtils

class HomeTutorialHighlightTask(
  val fragment: NewHomePageFragment,
  val location: IntArray,
  val desWidth: Float,
  val desHeight: Float,
  val offsetY: Int,
  val corner: Float,
  val step: HomeTutorialViewModel.Step,
  val actionType: Int
) : Runnable {
  override fun run() {
    when {
      actionType == 0 -> {
        // Nothing happens if the fragment is no longer visible when the task runs; the `!!` still
        // throws if the top card value is null at that point.
        if (fragment.isVisible) {
          val topCard = fragment.topCardLiveData.value!!
          topCard.getLocationInWindow(location)
          // For example, with the card at x=100, y=500, desWidth=60, desHeight=40, offsetY=30 and
          // 4 dp equal to 12 px, the x value is 100+90+12=202 and the y value is 500+20-30=490.
          fragment.tutorialViewModel.showStep(
              step,
              HollowOutTutorialView.Companion.RoundCornerRectangle(
                  location[0] + desWidth * 1.5f + PixelUtils.dipToPixels(
                      fragment.resources,
                      4),
                  location[1] + desHeight / 2f - offsetY,
                  desWidth,
                  desHeight,
                  corner
                                                        ),
              340,
              HomeTutorialViewModel.HintStyle(0.8f, 6)
                                 )
        }
      }
      else -> {
        // Same calculation as the branch above; only 280 in place of 340 is passed to showStep.
        if (fragment.isVisible) {
          val topCard = fragment.topCardLiveData.value!!
          topCard.getLocationInWindow(location)
          fragment.tutorialViewModel.showStep(
              step,
              HollowOutTutorialView.Companion.RoundCornerRectangle(
                  location[0] + desWidth * 1.5f + PixelUtils.dipToPixels(
                      fragment.resources,
                      4),
                  location[1] + desHeight / 2f - offsetY,
                  desWidth,
                  desHeight,
                  corner
                                                        ),
              280,
              HomeTutorialViewModel.HintStyle(0.8f, 6)
                                 )
        }
      }
    }
  }


}
