package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.brasavia.LogRecapBottomSheet;
import com.weldetra.android.kaylee.ui.brasavia.PregnantChartView;
import com.weldetra.android.kaylee.ui.brasavia.WispMaskView;

public final class ActivityBrasaViaBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The two cards, the two ConstraintLayouts and the three buttons each share a type. Only
   * constructor position ties each one to its view.
   */
  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final PregnantChartView chartView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  @NonNull
  public final WispMaskView wispMaskView;

  @NonNull
  public final LogRecapBottomSheet recapBottomSheet;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Thirteen views, all stored as given. A swapped pair of same-typed arguments compiles and binds
   * the wrong view.
   */
  public ActivityBrasaViaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView firstCard, @NonNull CardView secondCard,
      @NonNull PregnantChartView chartView, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton,
      @NonNull WispMaskView wispMaskView, @NonNull LogRecapBottomSheet recapBottomSheet,
      @NonNull TextView textView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.chartView = chartView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.wispMaskView = wispMaskView;
    this.recapBottomSheet = recapBottomSheet;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the CoordinatorLayout. The recap bottom sheet and toolbar are reached only through
   * their fields.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
