/*
 * Handles taps on the baby registry card in the home feed. Action type 0 logs the tap, sets the
 * tutorial flags and posts a feed removal event for the card. It then opens either a web sign-up
 * page or the native registry screen, depending on which bucket the user id falls in. Any other
 * action type opens the card's overflow popup, whose item clicks go to MenuItemClickListener with
 * action type 0 and the card id.
 */
package app.click

import android.net.Uri
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import java.net.URLEncoder

class BabyRegistryCardClickListener(
  private val card: BabyRegistryCard, private val cardId: String, private val actionType: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (actionType) {

      0 -> {
        // Log
        Blaster.dispatch("button_click_baby_registry_homepage_card", null)

        // Set the showBabyRegistryEntryTutorial flag to 1 if it is still unset
        if (TutorialPrefs.preferences.get().getInt("showBabyRegistryEntryTutorial", 0) == 0) {
          // This only runs while the stored value is 0, which is also the default when the key is
          // missing, so any other value already stored is kept.
          androidx.core.content.ContentHelpers.putIntAndApply(TutorialPrefs.preferences.get(), "showBabyRegistryEntryTutorial", 1)
        }

        // Mark the card as dismissed
        TutorialPrefs.setHasBabyRegistryCardDismissed(true)
        // Remove the card as user has clicked on it
        Train.getInstance().postEvent(HomeFeedRemoveEvent(cardId))

        // Pick the A/B bucket from the user id and the configured ratio
        card.activity?.let {
          // The bucket is the user id modulo 100 compared against the configured ratio. For
          // example, id 12345 gives 45, so a ratio of 50 picks "b" and a ratio of 40 picks "a".
          // With the default ratio of 0, a non-negative id always gets "a".
          val randomBucket =
            if (UserPref.getUserID().toLong() % 100 <
                TutorialPrefs.preferences.get().getInt("babyRegistryPageAbRatio", 0)) {
              "b"
            } else {
              "a"
            }

          when (randomBucket) {
            "b" -> {
              // The sign-up path and its query are URL-encoded, so they travel as the single value
              // of the goto parameter.
              val uri = Uri.parse("https://app.example/rn?goto=" +
                  URLEncoder.encode("/babyregistry/sign-up?page_source=" + "homepage_promote_card", "UTF-8"))
              it.startActivity(LinkDispatcher.Companion.createIntent(it, uri, true, -1, -1L, null))
            }
            else -> {
              BabyRegistryActivity.getIntent(
                  it, -1, "homepage_promote_card")
                  .let { intent ->
                it.startActivity(intent)
              }
            }
          }

        }
      }
      else -> {
        // The menu is anchored to the card's more icon and styled through a ContextThemeWrapper
        // with AppTheme.
        val popupMenu = PopupMenu(ContextThemeWrapper(card.context, R.style.AppTheme), card.binding.moreIcon)
        popupMenu.menuInflater.inflate(R.menu.baby_registry_card_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(
            MenuItemClickListener(card, cardId, 0))
        popupMenu.show()
      }
    }
  }
}
