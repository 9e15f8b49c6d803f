package com.weldetra.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the timelapses card. Fields are set once by the constructor in the order root,
 * title, subtitle, content, footer, and getRoot returns the root.
 */
public final class CardTimelapsesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView footerView;

  public CardTimelapsesBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull LinearLayout contentLayout,
      @NonNull TextView footerView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
