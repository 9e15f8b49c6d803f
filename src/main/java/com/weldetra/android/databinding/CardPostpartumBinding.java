package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardPostpartumBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView footerView;

  /**
   * Parameter order differs from field order: dividerView comes first and rootLayout last. The
   * three TextViews can be swapped without a compile error.
   */
  public CardPostpartumBinding(@NonNull View dividerView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView footerView,
      @NonNull ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
