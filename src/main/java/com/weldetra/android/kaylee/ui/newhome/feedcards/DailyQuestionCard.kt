/*
 * Shows one daily question on a white card and turns the user's reply into events on the shared
 * Train instance. The view holder reads DailyQuestionCardData from the feed and rebuilds the
 * answer rows on every bind. Every reply goes through answer(), which posts the answer and then
 * the removal of this feed entry. "Later" posts a defer event followed by the same removal.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.kaylee.model.DailyQuestion
import android.graphics.Color
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.weldetra.android.kaylee.event.AnswerDailyQuestionEvent
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.event.LaterAnswerDailyQuestionEvent
import com.weldetra.android.trion.base.Train
import com.weldetra.android.databinding.CardDailyQuestionBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R

class DailyQuestionCard(
    context: Context
) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = DailyQuestionCardViewHolder(this)


  /**
   * Inflates card_daily_question attached to this card, then binds to the returned view. The
   * holder reaches these views through its card reference.
   */
  private val binding = CardDailyQuestionBinding.bind(
      LayoutInflater.from(context).inflate(R.layout.card_daily_question, this)
  )

  init {
    setBackgroundColor(Color.WHITE)
  }

  class DailyQuestionCardViewHolder(val card: DailyQuestionCard) : BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      // A feed carrying any other data is ignored, and the views keep whatever an earlier bind
      // set.
      val data = feed.data as? DailyQuestionCardData ?: return

      val question = data.question
      card.binding.cardTitle.text = question.question

      // One row per answer; a text question gets a field whose done key answers. "Later" puts
      // the question off. Each answer leaves the feed with its card.
      val answers = card.binding.linearLayout2
      // Clearing the rows first keeps a reused card from stacking answers left over from earlier
      // binds.
      answers.removeAllViews()
      if (question.type == DailyQuestion.TYPE_TEXTFIELD) {
        answers.addView(EditText(card.context).apply {
          hint = question.placeholder
          imeOptions = EditorInfo.IME_ACTION_DONE
          setSingleLine()
          // Blank input sends nothing, but the action is still reported as handled by returning
          // true. Non-blank text is sent trimmed.
          setOnEditorActionListener { v, _, _ ->
            if (v.text.isNotBlank()) card.answer(feed, question, v.text.toString().trim())
            true
          }
        })
      }
      // A null options list gives no option rows, so only the text field (if any) and "later"
      // remain.
      question.options.orEmpty().forEach { option ->
        answers.addView(TextView(card.context).apply {
          text = option
          // Sends the mapped value when values has one for this option, and otherwise the option
          // text itself. For example, option "Yes" with values {"Yes" to "1"} sends "1", while an
          // unmapped "No" sends "No".
          setOnClickListener { card.answer(feed, question, question.values?.get(option) ?: option) }
        })
      }
      answers.addView(TextView(card.context).apply {
        setText(R.string.daily_question_later)
        setOnClickListener {
          Train.getInstance().post(LaterAnswerDailyQuestionEvent(question.id))
          Train.getInstance().post(HomeFeedRemoveEvent(feed.id))
        }
      })
    }
  }

  /**
   * A null model or field is sent as an empty string. The answer event is posted before the
   * removal event.
   */
  private fun answer(feed: HomeFeed, question: DailyQuestion, value: String) {
    Train.getInstance().post(
        AnswerDailyQuestionEvent(question.id, question.model.orEmpty(), question.field.orEmpty(), value))
    Train.getInstance().post(HomeFeedRemoveEvent(feed.id))
  }

  /**
   * Equality needs both the date and the question to match.
   */
  class DailyQuestionCardData(val date: SimpleDate, val question: DailyQuestion) : CardData() {
    override fun equals(other: Any?): Boolean =
        other is DailyQuestionCardData && other.date == date && other.question == question

    // A shared hash stays consistent with equals.
    override fun hashCode(): Int = 0
  }


}// end of class
