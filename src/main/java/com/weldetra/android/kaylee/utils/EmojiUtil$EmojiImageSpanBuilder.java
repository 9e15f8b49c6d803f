/*
 * Wraps a spannable string and turns ranges of it into fixed-size emoji images. Each call loads a
 * drawable resource, sizes it and attaches it as an image span from start to end.
 */
package com.weldetra.android.kaylee.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

public class EmojiUtil$EmojiImageSpanBuilder {

    public final Spannable spannable;

    public EmojiUtil$EmojiImageSpanBuilder(SpannableString spannableString) {
        spannable = spannableString;
    }

    public final void addEmojiSpan(Activity activity,
                                   @DrawableRes int emojiRes,
                                   int emojiWidth,
                                   int emojiHeight,
                                   int start, int end) {

        Drawable drawable = ContextCompat.getDrawable(activity, emojiRes);

        // Bounds must be set before the span is made, because the span uses the bounds' bottom to
        // place the image when it draws.
        drawable.setBounds(0, 0, emojiWidth, emojiHeight);

        final EmojiUtil$EmojiImageSpan ims = new EmojiUtil$EmojiImageSpan(drawable);
        // Inclusive-exclusive means that text inserted at start joins the span and text inserted
        // at end does not.
        spannable.setSpan(ims, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
