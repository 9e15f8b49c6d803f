/*
 * Draws an image span whose drawable is fetched once and then held weakly, so it is fetched again
 * only after it has been collected. The image is shifted so that its bottom sits on the text's
 * descent line rather than on the baseline.
 */
package com.weldetra.android.kaylee.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class EmojiUtil$EmojiImageSpan extends ImageSpan {

    public WeakReference<Drawable> cachedDrawable;

    public EmojiUtil$EmojiImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
            int y, int bottom, Paint paint) {

        Drawable drawable = cachedDrawable != null ? cachedDrawable.get() : null;

        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new WeakReference<>(drawable);
        }

        canvas.save();
        // For example, a baseline of 100, a bounds bottom of 40 and a descent of 8 give a top of
        // 68, so the image spans 68 to 108.
        int transY = y - drawable.getBounds().bottom + paint.getFontMetricsInt().descent;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
