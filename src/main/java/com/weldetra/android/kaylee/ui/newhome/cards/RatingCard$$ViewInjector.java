/*
 * Binds the rating card's prompt text and its two buttons, and attaches the negative and positive
 * click handlers that drive the stage changes. Every lookup is required, so a layout missing any
 * of the three ids fails in inject.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class RatingCard$$ViewInjector<T extends RatingCard> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.neg, "field 'negativeButton' and method 'negativeButtonClicked'");
    target.negativeButton = (TextView) view;
    view.setOnClickListener(new RatingCard$$ViewInjector$1(target));

    view = finder.findRequiredView(source, R.id.pos, "field 'positiveButton' and method 'positiveButtonClicked'");
    target.positiveButton = (TextView) view;
    view.setOnClickListener(new RatingCard$$ViewInjector$2(target));

    target.text = (TextView) finder.findRequiredView(source, com.facebook.R.id.text, "field 'text'");
  }

  /**
   * Only the field references are cleared; the listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.negativeButton = null;
    target.positiveButton = null;
    target.text = null;
  }
}
