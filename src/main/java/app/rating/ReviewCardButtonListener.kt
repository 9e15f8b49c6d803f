/*
 * Handles the two buttons of a review card popup: type 0 acts on the rating and any other type
 * dismisses it. When submitRef holds true the user is sent to the store listing; otherwise a
 * feedback email is built from the popup's text box, app version, OS release, device name and a
 * shortened user id. Every path logs an event, then saves the cooldown with a rated flag, then
 * dismisses the popup, in that order.
 */
package app.rating

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View

import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R
import com.weldetra.android.ratchet.Ratchet
import com.weldetra.android.swerve.Swerve
import com.weldetra.log.Blaster

import kotlin.jvm.internal.Ref

import timber.log.Timber

class ReviewCardButtonListener(private val type: Int,
                               private val reviewType: ReviewCardPopup.ReviewCardType,
                               var popup: ReviewCardPopup,
                               private val submitRef: Ref.BooleanRef) : View.OnClickListener {

  override fun onClick(view: View) {
    when (type) {
      0 -> {
        // The flag is read at click time, so whatever the shared ref holds when the button is
        // pressed decides the branch, not its value at construction.
        if (submitRef.element) {
          Blaster.logWithParam("button_click_five_star_rate_us_now", "page_source",
              reviewType.pageSource)
          val activity = popup.activity


          IntentUtils.openMarket(activity, activity!!.packageName, "review card popup")


        } else {
          Blaster.logWithTwoParams("button_click_less_five_star_send_feedback", "type",
              "" + popup.defaultScore, "page_source", reviewType.pageSource)
          val feedbackText = popup.binding!!.reviewFeedback.text.toString()


          val activity = popup.activity
          if (activity != null) {

            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))

            // If the package lookup fails the version stays empty and the email is still composed
            // and offered.
            var versionName = ""
            try {
              val packageManager = activity.packageManager
              if (packageManager != null) {
                versionName = packageManager.getPackageInfo(activity.packageName, 0).versionName
              }

            } catch (e: PackageManager.NameNotFoundException) {
              Timber.tag("Ratchet")
              Timber.e(e)
            }

            val userEmail = UserPref.getEmail()

            // Short user id: premium marker followed by the last five characters of the id
            var userId = popup.userManager.getUser()?.id ?: "0"
            val prefix = if (Swerve.requireUserPlanManager().isPremium) "P!16 " else "N"
            // Keeps only the last five characters: a non-premium id "1234567" becomes "N34567",
            // while a missing user gives "N0", too short to trim.
            if (userId.length > 5) {
              userId = userId.substring(userId.length - 5, userId.length)
            }

            val text = popup.getString(R.string.review_feedback_email_content, userEmail, versionName,
                Build.VERSION.RELEASE, Ratchet.getDeviceName(), "Send feedback",
                "", "Baby Tracker", prefix + userId, feedbackText)
            emailIntent.putExtra(Intent.EXTRA_TEXT, text)
            emailIntent.type = "message/rfc822"
            // The chooser lists apps that handle message/rfc822, with its title taken from the
            // activity's resources.
            popup.requireActivity().startActivity(Intent.createChooser(emailIntent,
                popup.requireActivity().getString(R.string.ratchet_feedback_email_chooser_title)))
          }

        }
        // Both paths of type 0 save the cooldown with rated true, even when no activity was
        // available for the email.
        popup.saveCoolDownDate(rated = true, type = reviewType)
        popup.dismiss()
      }
      else -> {
        // The event name follows the rating branch, but this path never opens the store or an
        // email.
        Blaster.logWithParam(if (submitRef.element) {
          "button_click_five_star_rate_not_now"
        } else {
          "button_click_less_five_star_rate_no_thanks"
        }, "page_source", reviewType.pageSource)
        // Dismissing saves the cooldown with rated false, whatever the rating was.
        popup.saveCoolDownDate(rated = false, type = reviewType)
        popup.dismiss()
      }
    }
  }

}
