package net.sydalor.sdk.ntvutils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Styles text with a custom {@link Typeface}.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    /**
     * family goes to the superclass; drawing and measuring use typeface.
     */
    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    /**
     * Applied in both draw and measure so measured widths match the drawn text.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }


    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    /**
     * Apply the custom typeface to a span.
     * @param paint
     *            the {@link Paint} to apply the typeface to.
     * @param tf
     *            the {@link Typeface} to apply to the span.
     */
    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Styles the previous typeface had but tf lacks are synthesized. For example, a
        // BOLD_ITALIC paint with a NORMAL tf gets fake bold and a -0.25 skew.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
