/*
 * Connects SettingsActivity's layout to its fields and click handlers: two notification switches
 * and two TextViews are stored on the activity. The unit button and the delete-account entry get
 * debounced click listeners that call onUnitClicked and onDeleteAccountClicked.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class SettingsActivity$$ViewInjector<T extends SettingsActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.switch_notification, "field 'notificationSwitch'");
		target.notificationSwitch = finder.castView(view, R.id.switch_notification, "field 'notificationSwitch'");
		view = finder.findRequiredView(source, R.id.switch_notification_samsung, "field 'notificationSamsungSwitch'");
		target.notificationSamsungSwitch = finder.castView(view, R.id.switch_notification_samsung, "field 'notificationSamsungSwitch'");
		view = finder.findRequiredView(source, R.id.unitText, "field 'unitText'");
		target.unitText = finder.castView(view, R.id.unitText, "field 'unitText'");
		view = finder.findRequiredView(source, R.id.tosTextView, "field 'tosTextView'");
		target.tosTextView = finder.castView(view, R.id.tosTextView, "field 'tosTextView'");
		view = finder.findRequiredView(source, R.id.unitButton, "method 'unitTapped'");
		// The debouncing listener drops rapid repeat taps, so one quick double tap does not open
		// two pickers or two delete warnings.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onUnitClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.deleteAccount, "method 'deleteAccountClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.onDeleteAccountClicked();
			}
		});
	}

	/**
	 * Only the four stored fields are cleared. The click listeners stay attached to their views.
	 */
	@Override public void reset(T target) {
		target.notificationSwitch = null;
		target.notificationSamsungSwitch = null;
		target.unitText = null;
		target.tosTextView = null;
	}
}
