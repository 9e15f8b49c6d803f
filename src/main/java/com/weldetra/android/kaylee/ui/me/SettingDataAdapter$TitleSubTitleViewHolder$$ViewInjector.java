/*
 * Fills a SettingDataAdapter.TitleSubTitleViewHolder with the title and subtitle TextViews found
 * under the source, and clears both in reset. Both lookups are required, so a layout used with
 * this holder must contain both ids.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.R;

public class SettingDataAdapter$TitleSubTitleViewHolder$$ViewInjector<T extends SettingDataAdapter.TitleSubTitleViewHolder> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.subtitle, "field 'subtitle'");
		target.subtitle = finder.castView(view, com.weldetra.android.nurture.R.id.subtitle, "field 'subtitle'");
	}

	@Override public void reset(T target) {
		target.title = null;
		target.subtitle = null;
	}
}
