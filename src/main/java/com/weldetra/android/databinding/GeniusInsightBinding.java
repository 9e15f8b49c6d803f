package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding under a RelativeLayout root that mixes plain views with one nested binding.
 */
public final class GeniusInsightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView containerModifyGenius;

  /**
   * Held as a binding object, not a view. Its views are reached through that binding.
   */
  @NonNull
  public final LayoutEmptyInsightBinding emptyInsightLayout;

  @NonNull
  public final RecyclerView dailyInsightList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * titleText and subtitleText share a type, so swapping them still compiles. Every other argument
   * has a distinct type.
   */
  public GeniusInsightBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView containerModifyGenius,
      @NonNull LayoutEmptyInsightBinding emptyInsightLayout,
      @NonNull RecyclerView dailyInsightList, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.containerModifyGenius = containerModifyGenius;
    this.emptyInsightLayout = emptyInsightLayout;
    this.dailyInsightList = dailyInsightList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
