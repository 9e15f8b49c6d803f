/*
 * Holds references to a ConstraintLayout root and its children, among them a scroll container, two
 * ad cards, a special-condition container, a week hint and an image, plus two fields typed as
 * other binding classes. There is no inflate or bind here, so instances come only from calling the
 * constructor with views found elsewhere. Every field is final.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.cards.ForecastV2AdCard;

public final class FragmentForecastV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout specialConditionContainer;

  @NonNull
  public final TextView smallWeekHint;

  @NonNull
  public final CardThisWeekBinding thisWeekCard;

  @NonNull
  public final ForecastV2AdCard topAdView;

  @NonNull
  public final ImageView babyDownloadCard;

  @NonNull
  public final CardUpcomingBinding upcomingCard;

  @NonNull
  public final ForecastV2AdCard topAdView2;

  @NonNull
  public final NestedScrollView cards;

  /**
   * footerSpaceCard is typed as a plain View, so only View methods are available through it.
   */
  @NonNull
  public final View footerSpaceCard;

  /**
   * Parameter order differs from field order, with babyDownloadCard, cards and footerSpaceCard
   * coming first. Callers must follow this list, not the declarations. topAdView and
   * topAdView2 share a type, so swapping them still compiles.
   */
  public FragmentForecastV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView babyDownloadCard, @NonNull NestedScrollView cards,
      @NonNull View footerSpaceCard, @NonNull ConstraintLayout card,
      @NonNull TextView smallWeekHint, @NonNull LinearLayout specialConditionContainer,
      @NonNull CardThisWeekBinding thisWeekCard, @NonNull ForecastV2AdCard topAdView,
      @NonNull ForecastV2AdCard topAdView2, @NonNull CardUpcomingBinding upcomingCard) {
    // Assignments follow field order, not parameter order. Each field is set from the argument of
    // the same name, so any mix-up can only come from the order of arguments at the call site.
    this.rootView = rootView;
    this.specialConditionContainer = specialConditionContainer;
    this.smallWeekHint = smallWeekHint;
    this.thisWeekCard = thisWeekCard;
    this.topAdView = topAdView;
    this.babyDownloadCard = babyDownloadCard;
    this.upcomingCard = upcomingCard;
    this.topAdView2 = topAdView2;
    this.cards = cards;
    this.footerSpaceCard = footerSpaceCard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
