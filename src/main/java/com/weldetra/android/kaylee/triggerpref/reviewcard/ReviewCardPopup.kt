/*
 * Shows a dialog card asking the user to rate the app, built from one ReviewCardType whose ordinal
 * travels in the fragment arguments from newInstance to onCreateDialog. onCreateDialog fills the
 * card's text and image from the enum, then wires the star rater and both buttons to helper
 * listeners that receive this fragment and one shared flag. saveCoolDownDate records when the card
 * may show again. It writes a single date after a rating, and after a decline it keeps a
 * comma-separated list of decline dates that turns into a cool-down only when declines bunch up.
 */
package com.weldetra.android.kaylee.triggerpref.reviewcard

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import androidx.annotation.DrawableRes
import com.weldetra.android.databinding.ReviewCardPopupBinding
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import kotlin.jvm.internal.Ref
import app.rating.PickerCallback
import app.rating.ReviewCardButtonListener

class ReviewCardPopup : BaseDialogFragment() {

  var binding: ReviewCardPopupBinding? = null
  lateinit var userManager: UserManager

  var defaultScore: Int = 5

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Arguments hold an enum ordinal written by newInstance. Missing arguments or a missing key
    // give 0, which is HOME_PAGE, so any stored number must be a valid ordinal for values().
    val type = ReviewCardType.values()[arguments?.getInt(KEY_TYPE, 0) ?: 0]
    val view = layoutInflater.inflate(R.layout.review_card_popup, null, false)

    binding = ReviewCardPopupBinding.bind(view)

    // update ui content
    binding!!.run {
      reviewBg.setImageResource(type.iconRes)
      reviewTitle.setText(type.titleRes)
      reviewHint.setText(type.hintRes)
      reviewRater.score = 5f

      val positiveButtonTextResId = type.buttonRes
      posButton.setText(positiveButtonTextResId)
      // Only HOME_PAGE uses submit_rating, so FORECAST gets "not now" under "rate now" while
      // HOME_PAGE gets the "no thanks" label. The chosen id is also handed to PickerCallback.
      val negativeButtonTextResId =
          if (positiveButtonTextResId == R.string.rate_now)
            R.string.not_now
          else
            R.string.rate_card_nothanks
      negButton.setText(negativeButtonTextResId)

      // flag shared by the rater and both buttons
      val isFirstAction = Ref.BooleanRef()
      // The rater callback and both button listeners receive this one BooleanRef, which starts
      // true. A change made through any of the three is seen by the other two.
      isFirstAction.element = true

      // register picker callback
      val callback = PickerCallback(negativeButtonTextResId, type, this@ReviewCardPopup, isFirstAction)
      reviewRater.ratePickerListener = callback

      // register both buttons listeners
      val posListener = ReviewCardButtonListener(0, type, this@ReviewCardPopup, isFirstAction)
      // Only the leading integer, 0 here and 1 for the negative button, tells the two listeners
      // apart.
      posButton.setOnClickListener(posListener)
      val negListener = ReviewCardButtonListener(1, type, this@ReviewCardPopup, isFirstAction)
      negButton.setOnClickListener(negListener)
    }

    // setup the dialog with view
    val dialog = AlertDialog.Builder(context)
        .setView(view)
        .create()

    // The dialog's default background is replaced by a transparent drawable inset by 12 dp on
    // every side. This leaves a clear margin around the card's own layout.
    val inset = PixelUtil.dpToPx(12, context).toInt()
    val insetDrawable = InsetDrawable(ColorDrawable(Color.TRANSPARENT), inset)
    dialog.window?.setBackgroundDrawable(insetDrawable)

    // The impression is logged every time onCreateDialog runs, so recreating the dialog logs it
    // again.
    Blaster.logWithParam("page_impression_five_star_rating_card", "page_source", type.pageSource)
    return dialog
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // binding is created in onCreateDialog and dropped here, so code running after the view is
    // destroyed finds it null.
    binding = null
  }

  // saves the cool-down date for the card's trigger key after the user rated or declined
  fun saveCoolDownDate(rated: Boolean, type: ReviewCardType) {
    // All five scenario types share one key, so a decline or rating on any of them cools down all
    // five. ScenarioConditionGroup.isCoolingDown reads that same key.
    val triggerKey = when (type) {
      ReviewCardType.HOME_PAGE -> "key.homepage.review.card.cool.down.date"
      ReviewCardType.FORECAST, ReviewCardType.COMMUNITY, ReviewCardType.INSIGHT, ReviewCardType.TIMELAPSE, ReviewCardType.BABY_SIZE -> "key.scenario.review.card.cool.down.date"
      ReviewCardType.BABY_BORN -> "key.baby.born.review.card.cool.down.date"

    }
    // When the fragment has no activity, nothing is saved.
    activity?.let { context: Context ->
      val pref = ReviewCardTriggerPref.create(context)
      val now = SimpleDate.now()

      val cooldownDayCount = ReviewCardControlCache.getControlValue(14, "cooldown_day_count")
      // A rating only moves the cool-down date forward and leaves the decline list as it is.
      if (rated) {
        // if positive feedback, cool down for the configured day count
        pref.putString(triggerKey, now.addDays(cooldownDayCount).toString())
      } else {
        // if negative feedback
        val coolDownDateListStringKey = "${triggerKey}cooldown"
        // The list lives under triggerKey + "cooldown", the same suffix getCoolDownDates reads.
        // The list is read, appended with today, written back and read again before checking.
        val list = pref.getCoolDownDates(triggerKey).toMutableList()
        list.add(now)
        val string = list.joinToString(",") { it.toString() }
        pref.putString(coolDownDateListStringKey, string)
        val coolDownDateList = pref.getCoolDownDates(triggerKey)
        val negativeFeedbackTimeWindow = ReviewCardControlCache.getControlValue(30, "negative_feedback_time_window")
        // The check measures days from the third-newest entry to the newest. With declines on days
        // 1, 10 and 25 and a window of 30, the span is 24 ≤ 30, so the cool-down is set. Emptying
        // the list afterwards makes getCoolDownDates return an empty list.
        if (coolDownDateList.size >= 3
            && coolDownDateList.last().daysBetween(coolDownDateList[coolDownDateList.size - 3]) <= negativeFeedbackTimeWindow) {
          // three negative feedbacks within the window: cool down and reset the list
          pref.putString(triggerKey, now.addDays(cooldownDayCount).toString())
          pref.putString(coolDownDateListStringKey, "")
        }
      }
    }
  }

  /**
   * Constants travel as ordinals in fragment arguments and are matched by name in triggerPopup and
   * SaveAllLogsCondition. Reordering or renaming them changes which card those callers get.
   */
  enum class ReviewCardType(val titleRes: Int, val hintRes: Int,
      @DrawableRes val iconRes: Int, val buttonRes: Int, val pageSource: String) {
    HOME_PAGE(
        titleRes = R.string.review_home_page_title,
        hintRes = R.string.review_home_page_hint,
        iconRes = R.drawable.img_review_my_pregnancy_home,
        buttonRes = R.string.submit_rating,
        pageSource = "homepage_review"
    ),
    FORECAST(
        titleRes = R.string.review_forecast_title,
        hintRes = R.string.review_forecast_hint,
        iconRes = R.drawable.img_review_forecast,
        buttonRes = R.string.rate_now,
        pageSource = "forecast_accurate"
    ),
    COMMUNITY(
        titleRes = R.string.review_community_title,
        hintRes = R.string.review_community_hint,
        iconRes = R.drawable.img_review_community,
        buttonRes = R.string.rate_now,
        pageSource = "engage_in_community"
    ),
    INSIGHT(
        titleRes = R.string.review_enjoy_insights_title,
        hintRes = R.string.review_enjoy_insights_hint,
        iconRes = R.drawable.img_review_insight,
        buttonRes = R.string.rate_now,
        pageSource = "reading_insight"
    ),
    TIMELAPSE(
        titleRes = R.string.review_timelapse_title,
        hintRes = R.string.review_timelapse_hint,
        iconRes = R.drawable.img_review_timelapse,
        buttonRes = R.string.rate_now,
        pageSource = "update_timelapse"
    ),
    BABY_SIZE(
        titleRes = R.string.review_baby_cute_title,
        hintRes = R.string.review_baby_cute_hint,
        iconRes = R.drawable.img_review_baby_size_compare,
        buttonRes = R.string.rate_now,
        pageSource = "baby_size_comparison"
    ),
    BABY_BORN(
        titleRes = R.string.review_baby_born_title,
        hintRes = R.string.review_baby_born_hint,
        iconRes = R.drawable.img_review_baby_born,
        buttonRes = R.string.rate_now,
        pageSource = "congrat_baby_born"
    );
  }

  companion object {
    val KEY_TYPE = "key.type"

    /**
     * Only the ordinal is stored, and onCreateDialog reads it back through values().
     */
    fun newInstance(type: ReviewCardPopup.ReviewCardType): ReviewCardPopup {
      val fragment = ReviewCardPopup()
      val args = Bundle()
      args.putInt(KEY_TYPE, type.ordinal)
      fragment.arguments = args
      return fragment
    }
  }
}
