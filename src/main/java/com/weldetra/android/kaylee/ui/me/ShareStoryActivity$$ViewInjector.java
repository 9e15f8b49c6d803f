/*
 * Binds the share screen's views. next_action becomes the nextButton field and calls
 * onShareClicked when tapped, while back_action has no field and calls onBackClicked.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class ShareStoryActivity$$ViewInjector<T extends ShareStoryActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next_action, "field 'nextButton' and method 'nextTapped'");
    target.nextButton = (TextView) finder.castView(view, R.id.next_action, "field 'nextButton'");
    // The debouncing listener filters rapid repeat taps before the activity's own ClickUtil check
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShareClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.back_action, "method 'backHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Only nextButton is cleared, because back_action is bound to a listener and not to a field.
   */
  @Override public void reset(T target) {
    target.nextButton = null;
  }
}
