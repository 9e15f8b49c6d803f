package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.widget.VotesView;
import com.weldetra.android.nurture.R;

/**
 * Binds PollCard's view fields by id. reset nulls them so the card keeps no view references after
 * unbinding.
 */
public class PollCard$$ViewInjector<T extends PollCard> implements ButterKnife.Injector<T> {

  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TextView) finder.a(R.id.pollTitle, "field 'titleView'", source);
    target.votesView = (VotesView) finder.a(R.id.pollDetail, "field 'votesView'", source);
    target.actionView = (TextView) finder.a(R.id.pollAction, "field 'actionView'", source);
    // The read-more view is kept as a plain View, with no cast.
    target.redMoreButton = finder.a(R.id.readMoreButton, "field 'redMoreButton'", source);
  }

  @Override
  public void reset(T target) {
    target.titleView = null;
    target.votesView = null;
    target.actionView = null;
    target.redMoreButton = null;
  }
}
