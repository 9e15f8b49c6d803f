/*
 * Sizes one poll option's vote bar to its share of the owning VotesView's bar width, and runs as a
 * LayoutListener once that width is known. With animated set, the bar grows from zero to the
 * target over a duration equal to the width in milliseconds, so a 300 px width takes 300 ms;
 * otherwise the width is set at once.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.animation.ValueAnimator;

class VoteBarAnimation implements VotesView.LayoutListener {
  private final VotesView.OptionHolder holder;
  private final boolean animated;
  private final float ratio;

  public VoteBarAnimation(VotesView.OptionHolder holder, float ratio) {
    this.holder = holder;
    this.animated = true;
    this.ratio = ratio;
  }

  @Override public final void onLayoutReady() {
    if (animated) {
      ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int)
          (ratio * holder.getVotesView().width));
      valueAnimator.setDuration(holder.getVotesView().width);
      valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override public final void onAnimationUpdate(ValueAnimator animation) {
          // Each frame writes the animated pixel width into the bar's layout params, and
          // requestLayout makes the new width take effect.
          holder.voteScale.getLayoutParams().width = (Integer) animation.getAnimatedValue();
          holder.voteScale.requestLayout();
        }
      });
      valueAnimator.start();
    } else {
      holder.voteScale.getLayoutParams().width =
          (int) (ratio * holder.getVotesView().width);
      holder.voteScale.requestLayout();
    }
  }
}
