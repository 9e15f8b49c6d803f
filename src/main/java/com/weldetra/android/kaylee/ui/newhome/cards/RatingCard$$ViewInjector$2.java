/*
 * Handles the rating card's positive button. From STAGE_INIT it logs and moves to STAGE_RATE. From
 * STAGE_RATE it stores the current time under "haveRated", opens this app's store page and
 * dismisses with path 1. From STAGE_FEEDBACK it starts an email through the card's helper and
 * dismisses with path 3. Ordinals map to Stage by declaration order, so reordering the enum
 * changes which branch runs.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.log.Blaster;

class RatingCard$$ViewInjector$2 extends DebouncingOnClickListener {
  public final RatingCard target;

  public RatingCard$$ViewInjector$2(RatingCard ratingCard) {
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
            Blaster.dispatch("button_click_home_rate_feedback", null);
            ratingCard.emailUsHelper.emailUs(ratingCard.getActivity());
            ratingCard.dismissPrompt(3);
          }
        } else {
          Blaster.dispatch("button_click_home_rate_rate", null);
          Context activity = ratingCard.getActivity();
          // The new instance is not kept; the write below goes through the static
          // RatingPref.prefs.
          new RatingPref(ratingCard.context);
          long ratedAt = TimeUtil.now();
          SharedPreferences.Editor editor = RatingPref.prefs.get().edit();
          editor.putLong("haveRated", ratedAt);
          editor.apply();
          IntentUtils.openMarket(activity, activity.getPackageName(), "rating_card");
          ratingCard.dismissPrompt(1);
        }
      } else {
        Blaster.dispatch("button_click_home_rate_enjoy", null);
        ratingCard.stage = RatingCard.Stage.STAGE_RATE;
      }
      ratingCard.updateLabels();
    }
  }
}
