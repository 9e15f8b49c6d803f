/*
 * Holds a ConstraintLayout root and twelve child references, among them a scroll view, a wrapper
 * view, a month selector, three card views, two dividers and two text views. The class has no
 * inflate or bind, so it is filled only by its constructor, and every field is final.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.insight.cards.HealthTipsCard;
import com.weldetra.android.kaylee.ui.insight.cards.InsightV2AdCard;
import com.weldetra.android.kaylee.ui.insight.cards.WhatToExpectCard;
import com.weldetra.android.kaylee.ui.widget.CheckFocusScrollInnerView;
import com.weldetra.android.kaylee.ui.widget.HorizontalSelector;

public final class FragmentInsightV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InsightV2AdCard adCard;

  /**
   * container has the same type as rootView but is a separate child reference. getRoot returns
   * rootView, never container.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout contents;

  @NonNull
  public final HealthTipsCard healthTipsCard;

  @NonNull
  public final HorizontalSelector periodMonthSelect;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topFirstDivider;

  @NonNull
  public final View topSecondDivider;

  @NonNull
  public final CheckFocusScrollInnerView viewWrapper;

  @NonNull
  public final WhatToExpectCard whatToExpectCard;

  /**
   * Parameter order differs from field order. title and secondaryText, topFirstDivider and
   * topSecondDivider, and rootView and container each share a type, so swapping within a pair
   * compiles but misassigns the fields.
   */
  public FragmentInsightV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title, @NonNull NestedScrollView scrollView,
      @NonNull CheckFocusScrollInnerView viewWrapper, @NonNull HealthTipsCard healthTipsCard,
      @NonNull View topFirstDivider, @NonNull ConstraintLayout container,
      @NonNull InsightV2AdCard adCard, @NonNull TextView secondaryText,
      @NonNull LinearLayout contents, @NonNull HorizontalSelector periodMonthSelect,
      @NonNull View topSecondDivider, @NonNull WhatToExpectCard whatToExpectCard) {
    // Each field takes the argument of the same name, so only the call order, not these
    // assignments, can mix up views.
    this.rootView = rootView;
    this.adCard = adCard;
    this.container = container;
    this.contents = contents;
    this.healthTipsCard = healthTipsCard;
    this.periodMonthSelect = periodMonthSelect;
    this.scrollView = scrollView;
    this.secondaryText = secondaryText;
    this.title = title;
    this.topFirstDivider = topFirstDivider;
    this.topSecondDivider = topSecondDivider;
    this.viewWrapper = viewWrapper;
    this.whatToExpectCard = whatToExpectCard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
