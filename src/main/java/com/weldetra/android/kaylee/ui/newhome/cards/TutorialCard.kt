/*
 * Tutorial card that builds its first-step text as a Spannable. It formats a localized string with
 * the user's first name, a bold phrase and a placeholder token, then lays an emoji image over the
 * token and bolds the phrase. userManager is injected and must be set before the text is built.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.utils.EmojiUtil
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import javax.inject.Inject

class TutorialCard : BaseCard() {
  @Inject
  lateinit var userManager : UserManager

  private fun getStep1ContentText(): Spannable {
    // Without an attached activity an empty span is returned.
    val context = activity ?: return SpannableString("")

    val boldText = context.getString(R.string.tutorial_daily_log_bold_text)
    // Placeholder characters that the image span later covers; they are located by searching the
    // formatted result.
    val emoji = "emoji1"
    val contentText = resources.getString(
        R.string.tutorial_daily_log,
        userManager.getUserOrDefault().firstName,
        boldText,
        emoji
    )

    // indexOf takes the first match: if the token starts at 30, the span covers 30 to 36.
    val emojiStartIndex = contentText.indexOf(emoji)
    // 20dp in pixels, used for both width and height.
    val emojiSize = PixelUtil.dpToPx(20, context).toInt()
    val result = SpannableString(contentText)
    EmojiUtil.EmojiImageSpanBuilder(result)
        .addEmojiSpan(
            context, R.drawable.emoji_point_down, emojiSize, emojiSize, emojiStartIndex,
            emojiStartIndex + emoji.length
        )

    val boldStartIndex = contentText.indexOf(boldText)
    result.setSpan(
        StyleSpan(Typeface.BOLD), boldStartIndex,
        boldStartIndex + boldText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return result
  }
}
