/*
 * Binds the card's install button and content text, and attaches handlers to the install and close
 * views. The close view is not kept in a field, so reset clears only install and text. All three
 * lookups are required and fail in inject if an id is missing.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class SwitchToGlowCard$$ViewInjector<T extends SwitchToGlowCard> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.install, "field 'install' and method 'installTapped'");
    target.install = (TextView) view;
    view.setOnClickListener(new SwitchToGlowCard$$ViewInjector$1(target));

    target.text = (TextView) finder.findRequiredView(source, com.appsflyer.R.id.content, "field 'text'");
    view = finder.findRequiredView(source, R.id.close, "method 'closeTapped'");
    view.setOnClickListener(new SwitchToGlowCard$$ViewInjector$2(target));
  }

  @Override public void reset(T target) {
    target.install = null;
    target.text = null;
  }
}
