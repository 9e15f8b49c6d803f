package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds two switch-and-label pairs. The switches share SwitchCompat and the labels share TextView,
 * so the constructor order alone keeps each switch with its own label.
 */
public final class PersonalizationConfigFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat personalizationToggle;

  @NonNull
  public final TextView personalizationTxt;

  @NonNull
  public final SwitchCompat tosToggle;

  @NonNull
  public final TextView tosTxt;

  public PersonalizationConfigFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat personalizationToggle, @NonNull TextView personalizationTxt,
      @NonNull SwitchCompat tosToggle, @NonNull TextView tosTxt) {
    this.rootView = rootView;
    this.personalizationToggle = personalizationToggle;
    this.personalizationTxt = personalizationTxt;
    this.tosToggle = tosToggle;
    this.tosTxt = tosTxt;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
