/*
 * Binds the section header row's title TextView, found under the given source, into a
 * SettingDataAdapter.SectionHeaderViewHolder, and nulls that reference again in reset so the
 * holder stops pointing at the view.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class SettingDataAdapter$SectionHeaderViewHolder$$ViewInjector<T extends SettingDataAdapter.SectionHeaderViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
	}

	@Override public void reset(T target) {
		target.title = null;
	}
}
