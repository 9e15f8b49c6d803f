/*
 * Click handler for a RatingCard stage button that forwards its captured stage, text, card and
 * email info, plus the clicked view, to RatingCard.onStageButtonClick.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards;

import android.view.View;

public final class RatingCardClickListener implements View.OnClickListener {
  public final RatingCard.Stage stage;

  public final String text;

  public final RatingCard ratingCard;

  /**
   * Unlike the other fields, this one is not final, so onClick passes whatever value it holds at
   * click time.
   */
  public RatingCard.EmailUsInfo emailUsInfo;

  public RatingCardClickListener(RatingCard.Stage stage, String text, RatingCard ratingCard, RatingCard.EmailUsInfo emailUsInfo) {
    this.stage = stage;
    this.text = text;
    this.ratingCard = ratingCard;
    this.emailUsInfo = emailUsInfo;
  }

  @Override
  public final void onClick(View view) {
    RatingCard.onStageButtonClick(stage, text, ratingCard, emailUsInfo, view);
  }
}
