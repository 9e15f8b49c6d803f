package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.AnimRippleBg;
import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityTimelapseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * fab and secondaryFab are Material's FloatingActionButton, unlike the app's own widget of that
   * name used in the alert binding.
   */
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final AnimRippleBg animRippleBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * The five row layouts are told apart only by their number and their constructor position.
   */
  @NonNull
  public final RelativeLayout rowLayout1;

  @NonNull
  public final RelativeLayout rowLayout2;

  @NonNull
  public final RelativeLayout rowLayout3;

  @NonNull
  public final RelativeLayout rowLayout4;

  @NonNull
  public final RelativeLayout rowLayout5;

  @NonNull
  public final Button actionButton;

  /**
   * divider is typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Nineteen views in field order. RelativeLayout appears eight times, so swapping any two of
   * those is not caught at compile time.
   */
  public ActivityTimelapseBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull AnimRippleBg animRippleBg,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatSpinner spinner,
      @NonNull FloatingActionButton secondaryFab, @NonNull RelativeLayout progressLayout,
      @NonNull LoadingView loadingView, @NonNull TextView titleText,
      @NonNull SwitchCompat toggleSwitch, @NonNull RelativeLayout rowLayout1,
      @NonNull RelativeLayout rowLayout2, @NonNull RelativeLayout rowLayout3,
      @NonNull RelativeLayout rowLayout4, @NonNull RelativeLayout rowLayout5,
      @NonNull Button actionButton, @NonNull View divider, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.animRippleBg = animRippleBg;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.secondaryFab = secondaryFab;
    this.progressLayout = progressLayout;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.actionButton = actionButton;
    this.divider = divider;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
