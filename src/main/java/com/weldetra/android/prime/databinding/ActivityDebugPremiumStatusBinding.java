/*
 * Holds typed references to the views of a premium-status debug screen. These are a FrameLayout
 * root with a premium switch, two radio groups, four radio buttons named free, monthly, yearly and
 * lifetime, an apply button and a status list. The constructor only stores what it is given; which
 * button belongs to which group is not recorded here.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityDebugPremiumStatusBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SwitchCompat premiumSwitch;

  @NonNull
  public final RadioButton radioFree;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final RadioButton radioLifetime;

  @NonNull
  public final RadioButton radioMonthly;

  @NonNull
  public final RadioButton radioYearly;

  @NonNull
  public final RecyclerView statusList;

  @NonNull
  public final RadioGroup planGroup;

  @NonNull
  public final RadioGroup statusGroup;

  /**
   * Takes all ten views in field order, starting with the root; none may be null.
   */
  public ActivityDebugPremiumStatusBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchCompat premiumSwitch, @NonNull RadioButton radioFree,
      @NonNull Button applyButton, @NonNull RadioButton radioLifetime,
      @NonNull RadioButton radioMonthly, @NonNull RadioButton radioYearly,
      @NonNull RecyclerView statusList, @NonNull RadioGroup planGroup,
      @NonNull RadioGroup statusGroup) {
    this.rootView = rootView;
    this.premiumSwitch = premiumSwitch;
    this.radioFree = radioFree;
    this.applyButton = applyButton;
    this.radioLifetime = radioLifetime;
    this.radioMonthly = radioMonthly;
    this.radioYearly = radioYearly;
    this.statusList = statusList;
    this.planGroup = planGroup;
    this.statusGroup = statusGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
