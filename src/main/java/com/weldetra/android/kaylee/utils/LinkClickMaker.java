/*
 * Converts HTML text into a spannable in which tapping a link calls the subclass's onLinkClick
 * with that link's URL. parseLinks swaps every URL span for a click span over the same range with
 * the same flags. setLinkText shows the result and installs a link movement method, without which
 * taps would not reach the spans.
 */
package com.weldetra.android.kaylee.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public abstract class LinkClickMaker {

    public abstract void onLinkClick(String url);

    public final SpannableStringBuilder parseLinks(String text) {
        Spanned spanned = Html.fromHtml(text);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);

        int length = spanned.length();
        URLSpan[] spans = builder.getSpans(0, length, URLSpan.class);
        for (final URLSpan span : spans) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);

            int flags = builder.getSpanFlags(span);
            LinkClickSpan clickable = new LinkClickSpan(this, span);
            // The original span is removed so that a tap on this range finds only the new span.
            builder.removeSpan(span);
            builder.setSpan(clickable, start, end, flags);
        }
        return builder;
    }

    public final void setLinkText(TextView textView, String text) {
        textView.setText(parseLinks(text));
        textView.setLinksClickable(true);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Keeps the original span so that its URL is read at the moment of the click.
     */
    static class LinkClickSpan extends ClickableSpan {
        public final LinkClickMaker maker;

        public final URLSpan span;

        public LinkClickSpan(LinkClickMaker linkClickMaker, URLSpan uRLSpan) {
            this.maker = linkClickMaker;
            this.span = uRLSpan;
        }

        @Override
        public void onClick(View widget) {
            String url = this.span.getURL();
            this.maker.onLinkClick(url);
        }
    }
}
