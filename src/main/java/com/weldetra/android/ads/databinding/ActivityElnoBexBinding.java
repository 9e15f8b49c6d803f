/*
 * View binding that holds the ScrollView root plus two radio groups and a debug text view, all
 * passed in through the constructor. getRoot returns the same ScrollView the constructor received.
 */
package com.weldetra.android.ads.databinding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

@SuppressWarnings("unused")
public final class ActivityElnoBexBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final RadioGroup radioGroupPrimary;

  @NonNull
  public final RadioGroup radioGroupSecondary;

  @NonNull
  public final TextView debugText;

  /**
   * Of the constructor's parameters, only the root, both radio groups and the debug text are
   * stored in fields.
   */
  public ActivityElnoBexBinding(@NonNull ScrollView rootView,
      @NonNull Switch switchUseTestType, @NonNull RadioGroup radioGroupPrimary,
      @NonNull Switch switchUseTestSize, @NonNull Switch switchIgnoreGdprStatus,
      @NonNull RadioGroup radioGroupSecondary, @NonNull Switch switchMoveCommunityViewToCalendar,
      @NonNull Switch switchForceTrackingAuthorized,
      @NonNull Switch switchNotifierAdJsonOutputAddressEnabled, @NonNull TextView debugText) {
    this.rootView = rootView;
    this.radioGroupPrimary = radioGroupPrimary;
    this.radioGroupSecondary = radioGroupSecondary;
    this.debugText = debugText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
