/*
 * Finds the required title TextView under the source and stores it in a
 * SettingDataAdapter.TitleViewHolder, then clears that field again in reset.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class SettingDataAdapter$TitleViewHolder$$ViewInjector<T extends SettingDataAdapter.TitleViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
	}

	@Override public void reset(T target) {
		target.title = null;
	}
}
