package com.weldetra.android.kaylee.ui.home.card;

import android.view.ViewTreeObserver;

class GlowArticleItemView$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final GlowArticleItemView view;

    GlowArticleItemView$1(GlowArticleItemView view) {
        this.view = view;
    }

	@Override
	public void onGlobalLayout() {
		// Removing itself first makes this run once per setArticle call.
		view.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		// A wrapped title gives the intro 2 lines; a one-line title gives it 3.
		if (view.title.getLineCount() > 1) {
			view.content.setMaxLines(2);
		} else {
			view.content.setMaxLines(3);
		}
	}
}
