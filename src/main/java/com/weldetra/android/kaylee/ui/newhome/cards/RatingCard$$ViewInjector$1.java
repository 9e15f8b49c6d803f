/*
 * Handles the rating card's negative button by stepping the prompt stage. From STAGE_INIT it logs
 * an event and moves to STAGE_FEEDBACK. From STAGE_RATE or STAGE_FEEDBACK it logs and calls
 * dismissPrompt with path 2 or 4. ClickUtil can reject the whole click, and when it allows it, the
 * labels are refreshed afterwards in every case.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.log.Blaster;

class RatingCard$$ViewInjector$1 extends DebouncingOnClickListener {
  public final RatingCard target;

  public RatingCard$$ViewInjector$1(RatingCard ratingCard) {
    this.target = ratingCard;
  }

  @Override
  public final void doClick(View view) {
    RatingCard ratingCard = this.target;
    ratingCard.getClass();
    if (ClickUtil.isClickAllowed()) {
      int ordinal = ratingCard.stage.ordinal();
      if (ordinal != 0) {
        if (ordinal != 1) {
          if (ordinal == 2) {
            Blaster.dispatch("button_click_home_rate_not_feedback", null);
            ratingCard.dismissPrompt(4);
          }
        } else {
          Blaster.dispatch("button_click_home_rate_not_rate", null);
          ratingCard.dismissPrompt(2);
        }
      } else {
        Blaster.dispatch("button_click_home_rate_not_enjoy", null);
        ratingCard.stage = RatingCard.Stage.STAGE_FEEDBACK;
      }
      ratingCard.updateLabels();
    }
  }
}
