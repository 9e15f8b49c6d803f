/*
 * Runnable that highlights the home page's menu card for a tutorial step, using the top card's
 * window position, a width of 176 dp converted to pixels and half of desHeight for the cutout's
 * height. Its vertical placement depends on whether the first card of the first menu group is a
 * special offer.
 */
package newhome.tutorial

import com.weldetra.android.kaylee.ui.home.HollowOutTutorialView
import com.weldetra.android.kaylee.ui.newhome.HomeTutorialViewModel
import com.weldetra.android.kaylee.ui.newhome.redesign.NewHomePageFragment
import com.weldetra.android.kaylee.ui.newhome.redesign.cards.MenuCardType
import com.weldetra.android.prima.utils.PixelUtils

class MenuCardTutorialTask(
  val fragment: NewHomePageFragment,
  val location: IntArray,
  val desHeight: Float,
  val offsetY: Int,
  val corner: Float,
  val step: HomeTutorialViewModel.Step
) : Runnable {
  override fun run() {
    if (fragment.isVisible) {
      val topCard = fragment.topCardLiveData.value!!
      topCard.getLocationInWindow(location)
      // The width is fixed at 176 dp and converted to pixels for the current screen density.
      val menuCard = PixelUtils.dipToPixels(fragment.resources, 176)
      // With desHeight=200, the cutout's height is 100; its y value is location[1]+50-offsetY when
      // the first card is SPECIAL_OFFER and location[1]+150-offsetY otherwise, which puts it over
      // the top or bottom half.
      fragment.tutorialViewModel.showStep(
          step,
          HollowOutTutorialView.Companion.RoundCornerRectangle(
              location[0] + menuCard / 2f,
              location[1] + desHeight * (if (fragment.menuCardViewModel.value.cardGroups[0][0]
                      == MenuCardType.SPECIAL_OFFER) 0.25f else 0.75f) - offsetY,
              menuCard,
              desHeight / 2f,
              corner,
          ),
          280,
          HomeTutorialViewModel.HintStyle(0.15f, 6),
                                             )
    }
  }


}
