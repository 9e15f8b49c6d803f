/*
 * Binds the poll card's title, vote list, stats line and read-more button to views found under
 * source, after first running the parent card's binding so the inherited fields are filled too;
 * reset clears the parent's fields first, then these four.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.ui.customizeview.VotesView;

public class PollCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PollCard target, Object source) {
    TitledCard$$ViewInjector.inject(finder, target, source);
    View view;
    // The description string is only used in the error that findRequiredView raises when the id is
    // absent, so a missing view fails the bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.poll_title, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.poll_detail, "field 'votesView'");
    target.votesView = (VotesView) view;
    view = finder.findRequiredView(source, R.id.poll_action, "field 'actionView'");
    target.actionView = (TextView) view;
    view = finder.findRequiredView(source, R.id.read_more_button, "field 'redMoreButton'");
    target.redMoreButton = view;
  }

  public static void reset(PollCard target) {
    TitledCard$$ViewInjector.reset(target);
    target.titleView = null;
    target.votesView = null;
    target.actionView = null;
    target.redMoreButton = null;
  }
}
