package com.weldetra.android.kaylee.dailydata.summary;

import util.IntMath;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class SummaryHelper {

  /**
   * The placeholder "emoji1" is 6 characters, so both spans depend on the +6 offset. If summary
   * has length 10, the image covers 10..16 and the colour covers 16 to the end.
   */
  public static void appendEmoji(SpannableStringBuilder summary, Drawable drawable, String text,
      int color) {
    int startIndex = summary.length();
    summary.append("emoji1");

    ImageSpan span = new CenterVerticalImageSpan(drawable);
    summary.setSpan(span, startIndex, startIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // The text is parsed as HTML before it is appended.
    summary.append(Html.fromHtml(text));
    summary.setSpan(new ForegroundColorSpan(color), startIndex + 6, summary.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * An ImageSpan that reports a width 7 wider than the drawable's own span size.
   */
  public static class CenterVerticalImageSpan extends ImageSpan {

    public int verticalOffset = 0;

    public CenterVerticalImageSpan(Drawable drawable) {
      super(drawable);
      verticalOffset = 7;
    }

    @Override public final void draw(Canvas canvas, CharSequence text, int start, int end,
        float x, int top, int y, int bottom, Paint paint) {

      // The drawable is kept only weakly. It is reloaded through getDrawable if it has been
      // collected.
      Drawable drawable = mDrawableRef != null ? mDrawableRef.get() : null;
      if (drawable == null) {
        drawable = getDrawable();
        mDrawableRef = new WeakReference<>(drawable);
      }
      // save/restore keeps the translate from leaking into later drawing on the canvas.
      canvas.save();
      int transY = y - drawable.getBounds().bottom;
      canvas.translate(x,
          IntMath.centerOffset(bottom - top, drawable.getBounds().bottom, 2, transY));
      drawable.draw(canvas);
      canvas.restore();
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text,
        int start, int end, @Nullable Paint.FontMetricsInt fontMetricsInt) {
      // Adds verticalOffset to the width returned by the superclass.
      return super.getSize(paint, text, start, end, fontMetricsInt) + verticalOffset;
    }

    public WeakReference<Drawable> mDrawableRef;
  }
}
