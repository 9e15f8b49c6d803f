/*
 * Binds PollCard's four view fields to views found by id in the inflated layout, and nulls them
 * again on reset. Each lookup uses findRequiredView, so a layout missing any of these ids fails in
 * inject instead of leaving a field null.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.VotesView;
import com.weldetra.android.nurture.R;

public class PollCard$$ViewInjector<T extends PollCard> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.pollTitle, "field 'titleView'");
    target.votesView = (VotesView) finder.findRequiredView(source, R.id.pollDetail, "field 'votesView'");
    target.actionView = (TextView) finder.findRequiredView(source, R.id.pollAction, "field 'actionView'");
    // Kept as a plain View with no cast, since PollCard only sets a click listener on it.
    target.redMoreButton = finder.findRequiredView(source, R.id.readMoreButton, "field 'redMoreButton'");
  }

  @Override
  public void reset(T target) {
    target.titleView = null;
    target.votesView = null;
    target.actionView = null;
    target.redMoreButton = null;
  }
}
