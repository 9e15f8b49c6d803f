/*
 * Shows a home-feed tutorial card whose message depends on a step number. The view holder's bind
 * takes the step from a TutorialCardData feed item and passes it to setData. setData fills the
 * text and switches which images are visible. The close button posts a removal event for this card
 * and stores -1 as the current tutorial step.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.HomeFeedListViewModel
import com.weldetra.android.kaylee.utils.EmojiUtil.EmojiImageSpanBuilder
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed

class TutorialCard(context: Context) : BaseFeedCard(context) {
  private val userPref: UserPref

  init {
    LayoutInflater.from(context).inflate(R.layout.tutorial_card, this, true)
    setPadding(0, 0, 0, PixelUtil.dp2px(context, 10).toInt())
    userPref = UserPref(context)
    TutorialPrefs(context)
  }

  /**
   * Returns an empty spannable when there is no activity. Otherwise it formats the daily-log
   * string with the first name, the bold phrase and the placeholder. It swaps the placeholder's
   * first occurrence for a 20dp square emoji image, then bolds the first occurrence of the bold
   * phrase.
   */
  private val step1ContentText: Spannable
    get() {
      val activity = activity ?: return SpannableString("")
      val emojiStr = "emoji1"
      val boldText = activity.getString(R.string.tutorial_daily_log_bold_text)
      val text = resources.getString(R.string.tutorial_daily_log, UserPref.getFirstName(),
          boldText, emojiStr)
      val emojiIndex = text.indexOf(emojiStr)
      val emojiSize = PixelUtil.dp2px(activity, 20).toInt()
      val ss = EmojiImageSpanBuilder(SpannableString(text))
          .also { it.addEmojiSpan(activity, R.drawable.emoji_point_down, emojiSize, emojiSize, emojiIndex,
              emojiIndex + emojiStr.length) }
          .spannable
      val boldIndex = text.indexOf(boldText)
      ss.setSpan(StyleSpan(Typeface.BOLD), boldIndex, boldIndex + boldText.length,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      return ss
    }

  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder {
    return TutorialCardViewHolder(this)
  }

  /**
   * Step 1 shows the daily-log text with riv and the close button. Every other value, 0 included,
   * shows the date-change HTML with qiv.
   */
  fun setData(step: Int) {
    if (step == 1) {
      val textView = findViewById<TextView>(R.id.sixtv)
      textView.text = step1ContentText
      findViewById<ImageView>(R.id.qiv).visibility = View.GONE
      findViewById<ImageView>(R.id.riv).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.closeiv).visibility = View.VISIBLE
    } else {
      findViewById<TextView>(R.id.sixtv).text =
          Html.fromHtml(resources.getString(R.string.tutorial_change_date))
      findViewById<ImageView>(R.id.qiv).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.riv).visibility = View.GONE
      findViewById<ImageView>(R.id.closeiv).visibility = View.GONE
    }

    // The listener is reattached on each call, replacing the last one. It can only be tapped after
    // step 1, because the other branch hides the button.
    findViewById<ImageView>(R.id.closeiv).setOnClickListener { view ->
      Train.getInstance()
          .post(HomeFeedRemoveEvent(ID))
      TutorialPrefs(context).currentStep = -1
    }
  }

  class TutorialCardViewHolder(private val card: TutorialCard) : BaseFeedCard.BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      // Feeds carrying other data types are ignored, so the card keeps whatever it showed before.
      if (feed.data is TutorialCardData) {
        card.setData((feed.data as TutorialCardData).step)
      }
    }
  }

  class TutorialCardData : CardData() {
    var step: Int = 0

    /**
     * Equality depends only on step. hashCode returns step, so equal objects always hash alike.
     */
    override fun equals(other: Any?): Boolean {
      return other != null && other is TutorialCardData && other.step == step
    }

    override fun hashCode(): Int {
      return step
    }
  }

  companion object {
    /**
     * This key is sent in HomeFeedRemoveEvent when the card is closed.
     */
    const val ID = "tutorial_card_id"
  }
}
