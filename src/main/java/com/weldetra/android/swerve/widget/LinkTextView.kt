/*
 * A text view that swaps the URL spans in its text for clickable spans which, on a tap, open a
 * premium home screen from the conversation activity held by the callback. applyClickableLinks
 * must run for links to work: it rewrites the spans, sets the text and installs the link movement
 * method, and ClickableURLSpan then handles each tap.
 */
package com.weldetra.android.swerve.widget

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.inputmethod.SharedCallback
import com.weldetra.android.blurr.chat.ui.conversation.ConversationActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil

class LinkTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    // Replaces the URL spans of the text with spans that hand clicks to the listener.
    fun applyClickableLinks(callback: SharedCallback?, charSequence: CharSequence) {
        // Only a String is parsed as HTML, which turns anchor tags into URLSpans; a Spanned or
        // other CharSequence keeps the spans it already carries.
        val text = if (charSequence is String) {
            @Suppress("DEPRECATION")
            Html.fromHtml(charSequence)
        } else {
            charSequence
        }
        val builder = SpannableStringBuilder(text)
        val spans: Array<URLSpan>? = if (text != null) {
            builder.getSpans(0, text.length, URLSpan::class.java)
        } else {
            null
        }
        // Each new span copies the old span's start, end and flags, and the URLSpan is then
        // removed so only the new span answers the tap.
        spans?.forEach { span ->
            builder.setSpan(
                ClickableURLSpan(span.url, callback),
                builder.getSpanStart(span),
                builder.getSpanEnd(span),
                builder.getSpanFlags(span)
            )
            builder.removeSpan(span)
        }
        this.text = builder
        // Without LinkMovementMethod, touches on the text never reach ClickableSpan.onClick.
        movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
    }

    class ClickableURLSpan(url: String, listener: SharedCallback?) : ClickableSpan() {

        @JvmField
        val listener: OnLinkClickListener? = listener

        /**
         * With no listener a tap does nothing; otherwise the listener's target must be a
         * ConversationActivity, or the cast throws ClassCastException.
         */
        override fun onClick(widget: View) {
            val listener = this.listener
            if (listener != null) {
                val activity = (listener as SharedCallback).target as ConversationActivity
                NativeNavigatorUtil.startPremiumHome(activity, "general", "chat")
            }
        }
    }

    interface OnLinkClickListener
}
