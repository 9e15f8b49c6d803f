/*
 * Binds one home shortcut tile: a discount badge with a live countdown, a pulsing ripple and an
 * elapsed-time line. bindCountdown cancels any tick still queued from an earlier binding, fills
 * the percent badge, then hands off to updateCountdown. updateCountdown redraws the top badge and
 * reposts itself every 100 ms until it stops. pendingRunnable is their only shared state, and it
 * lets a recycled holder stop the previous item's ticking.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.shortcut

import android.graphics.Typeface
import android.os.SystemClock
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.ItemHomeEntryBinding
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import timber.log.Timber

class LogShortcutVH(val binding: ItemHomeEntryBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Computed on first use from the ripple's context: 25 dp converted to pixels, used as the
     * minimum ripple radius.
     */
    private val rippleRadius by lazy { PixelUtil.dpToPx(binding.ripple.context, 25) }
    private val rippleColor by lazy { ContextCompat.getColor(binding.ripple.context, R.color.purple) }

    private var pendingRunnable: Runnable? = null

    private fun padTwoDigits(n: Int) = n.toString().padStart(2, '0')

    /**
     * Stops without posting another tick once the end time has passed, or when it is more than 24
     * hours away; in the second case only the top badge is hidden.
     */
    private fun updateCountdown(endMs: Long) {
        val diffMs = endMs - System.currentTimeMillis()
        if (diffMs < 0) {
            binding.discountBadgeBottomContainer.visibility = View.GONE
            binding.discountBadgeTop.visibility = View.GONE
            return
        } else if (diffMs > 24 * 3_600_000L) {
            binding.discountBadgeTop.visibility = View.GONE
            return
        }

        // Example: diffMs 3,723,456 gives 1 h, 2 min, 3 s and 4 tenths, shown as 01:02:03.4; the
        // last field is tenths of a second and is not padded.
        val hours = (diffMs / 3_600_000L).toInt()
        val minutes = ((diffMs - hours * 3_600_000L) / 60_000L).toInt()
        val seconds = ((diffMs - hours * 3_600_000L - minutes * 60_000L) / 1000L).toInt()
        val millis = (((diffMs - hours * 3_600_000L - minutes * 60_000L) % 1000L) / 100L).toInt()

        binding.discountBadgeTop.visibility = View.VISIBLE
        binding.discountBadgeTop.text = "${padTwoDigits(hours)}:${padTwoDigits(minutes)}:${padTwoDigits(seconds)}.$millis"

        pendingRunnable = Runnable { updateCountdown(endMs) }
        binding.discountBadgeTop.postDelayed(pendingRunnable, 100)
    }

    fun bindCountdown(endMs: Long, percent: Int) {
        val diffMs = endMs - System.currentTimeMillis()

        binding.discountBadgeTop.removeCallbacks(pendingRunnable)
        // The badges stay hidden when the offer has already ended or has no positive percent, and
        // no tick is scheduled.
        if (diffMs <= 0L || percent <= 0) {
            binding.discountBadgeTop.visibility = View.GONE
            binding.discountBadgeBottomContainer.visibility = View.GONE
            return
        }

        binding.discountBadgeBottom.text = SpannableStringBuilder()
                .append("$percent%").apply {
                    // The spans end at length - 1, so for "15%" only "15" is bold and 1.5 times
                    // larger, leaving the percent sign plain.
                    setSpan(StyleSpan(Typeface.BOLD), 0, length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(RelativeSizeSpan(1.5f), 0, length - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }

        binding.discountBadgeBottomContainer.visibility = View.VISIBLE
        updateCountdown(endMs)
    }

    fun setRippleActive(active: Boolean) {
        if (active) {
            binding.ripple.setRippleColor(rippleColor)
            binding.ripple.setRediusMin(rippleRadius)
            binding.ripple.setShowAnimation(true)
            binding.ripple.visibility = View.VISIBLE
        } else {
            binding.ripple.setShowAnimation(false)
            binding.ripple.visibility = View.GONE
        }
    }

    fun bindItem(item: ShortcutViewData, listener: ShortcutActionListener) {
        val isTimerVisible = item.timerStartMS > 0

        if (isTimerVisible) {
            if (item.shortcut == Shortcut.KICKS) {
                binding.textViewTimer.setText(SpannableString(item.timerText).apply {
                    // Requires timerText to contain "kick"; the text before it is drawn at 16 sp
                    // in medium sans-serif.
                    setSpan(AbsoluteSizeSpan(16, true), 0, item.timerText.indexOf("kick"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    setSpan(TypefaceSpan("sans-serif-medium"), 0, item.timerText.indexOf("kick"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                })
            } else {
                binding.textViewTimer.text = item.timerText
            }

            binding.timer.visibility = View.VISIBLE
            // Converts the wall-clock start into the elapsedRealtime scale: with now at 10,000,
            // start at 4,000 and elapsedRealtime at 500, base is -5,500, so the display begins at
            // 6 s already run.
            binding.timer.base = SystemClock.elapsedRealtime() + item.timerStartMS - System.currentTimeMillis()
            binding.timer.start()

            Timber.v("start ${item.shortcut}")
            binding.textViewTimer.visibility = View.VISIBLE
        } else {
            Timber.v("stop ${item.shortcut}")
            binding.timer.stop()
            binding.textViewTimer.visibility = View.GONE
            binding.timer.visibility = View.GONE
        }
    }
}
