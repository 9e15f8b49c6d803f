/*
 * A clickable text span that, when tapped, calls an optional no-argument listener; with a null
 * listener a tap does nothing.
 */
package com.weldetra.android.kaylee.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {

    public static final int NONE = 0;

    public final OnClickListener listener;

    public ClickSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Only underlining is set here, so the span does not apply the paint's link colour.
     */
    @Override public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
    }

    public interface OnClickListener {
        void onClick();
    }
}
