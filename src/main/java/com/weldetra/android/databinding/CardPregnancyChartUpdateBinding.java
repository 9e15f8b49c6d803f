/*
 * Holds a chart-update card's icon and message views with a CardView root; it has no inflate or
 * bind, so instances come only from the constructor, using views the caller already has.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class CardPregnancyChartUpdateBinding implements ViewBinding {
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  public CardPregnancyChartUpdateBinding(@NonNull CardView rootCard, @NonNull ImageView iconView,
      @NonNull TextView messageView) {
    this.rootCard = rootCard;
    this.iconView = iconView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootCard;
  }

}
