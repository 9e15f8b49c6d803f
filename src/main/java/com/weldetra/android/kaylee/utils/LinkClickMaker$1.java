package com.weldetra.android.kaylee.utils;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Stands in for a URLSpan. Instead of opening the url, it hands the url to the maker.
 */
class LinkClickMaker$1 extends ClickableSpan {
    public final LinkClickMaker maker;

    public final URLSpan span;

    public LinkClickMaker$1(LinkClickMaker linkClickMaker, URLSpan uRLSpan) {
        this.maker = linkClickMaker;
        this.span = uRLSpan;
    }

    @Override
    public void onClick(View widget) {
        String url = this.span.getURL();
        this.maker.onLinkClick(url);
    }
}
