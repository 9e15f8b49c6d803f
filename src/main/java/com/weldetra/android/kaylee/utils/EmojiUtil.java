/*
 * Places drawable images over ranges of a Spannable. The builder sizes each drawable and attaches
 * an EmojiImageSpan over the given range, and the span draws it so that its bottom sits on the
 * font's descent line rather than on the baseline.
 */
package com.weldetra.android.kaylee.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import java.lang.ref.WeakReference;

/**
 * Emoji images set into text as spans (the sign-up due-date link, tutorial cards).
 */
public class EmojiUtil {

  public static class EmojiImageSpanBuilder {

      public final Spannable spannable;

      public EmojiImageSpanBuilder(SpannableString spannableString) {
          spannable = spannableString;
      }

      public final void addEmojiSpan(Activity activity,
                                     @DrawableRes int emojiRes,
                                     int emojiWidth,
                                     int emojiHeight,
                                     int start, int end) {

          Drawable drawable = ContextCompat.getDrawable(activity, emojiRes);

          // These bounds drive both layout and drawing, and the draw offset below reads their
          // bottom.
          drawable.setBounds(0, 0, emojiWidth, emojiHeight);

          final EmojiImageSpan ims = new EmojiImageSpan(drawable);
          // With INCLUSIVE_EXCLUSIVE, text inserted at start joins the span and text inserted at
          // end does not.
          spannable.setSpan(ims, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      }
  }

  public static class EmojiImageSpan extends ImageSpan {

      public WeakReference<Drawable> cachedDrawable;

      public EmojiImageSpan(Drawable drawable) {
          super(drawable);
      }

      @Override
      public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
              int y, int bottom, Paint paint) {

          Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;

          // If the weak reference was cleared, the drawable is fetched from getDrawable again and
          // re-cached.
          if (drawable == null) {
              drawable = getDrawable();
              cachedDrawable = new WeakReference<>(drawable);
          }

          canvas.save();
          // For example, with baseline y 100, a bounds bottom of 40 and a descent of 8, transY is
          // 68, so the image covers 68 to 108.
          int transY = y - drawable.getBounds().bottom + paint.getFontMetricsInt().descent;
          canvas.translate(x, transY);
          drawable.draw(canvas);
          canvas.restore();
      }
  }
}
