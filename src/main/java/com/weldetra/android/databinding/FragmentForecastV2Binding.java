package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.subcontainer.ForecastV2AdCard;

public final class FragmentForecastV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cardContainer;

  @NonNull
  public final TextView cycleHeader;

  /**
   * This field is a binding object, not a view; the card's views are reached through that binding.
   */
  @NonNull
  public final CardThisWeekBinding cycleInsightCard;

  @NonNull
  public final ForecastV2AdCard firstAdCard;

  @NonNull
  public final ImageView logTooltip;

  @NonNull
  public final CardUpcomingBinding phaseNo;

  @NonNull
  public final ForecastV2AdCard secondAdCard;

  @NonNull
  public final NestedScrollView subcontainer;

  @NonNull
  public final View tooltipAnchor;

  /**
   * Parameter order differs from field order, with logTooltip, subcontainer and tooltipAnchor
   * coming first. Callers must follow this list, not the declarations. firstAdCard and
   * secondAdCard share a type, so swapping them still compiles.
   */
  public FragmentForecastV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView logTooltip, @NonNull NestedScrollView subcontainer,
      @NonNull View tooltipAnchor, @NonNull ConstraintLayout card,
      @NonNull TextView cycleHeader, @NonNull LinearLayout cardContainer,
      @NonNull CardThisWeekBinding cycleInsightCard, @NonNull ForecastV2AdCard firstAdCard,
      @NonNull ForecastV2AdCard secondAdCard, @NonNull CardUpcomingBinding phaseNo) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cycleHeader = cycleHeader;
    this.cycleInsightCard = cycleInsightCard;
    this.firstAdCard = firstAdCard;
    this.logTooltip = logTooltip;
    this.phaseNo = phaseNo;
    this.secondAdCard = secondAdCard;
    this.subcontainer = subcontainer;
    this.tooltipAnchor = tooltipAnchor;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
