package com.weldetra.android.prime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

/**
 * Exposes only the root and the country code picker as fields. getRoot returns the
 * ConstraintLayout rootView.
 */
public final class PrimaPhoneNumberViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  // The phone number field is accepted but not kept.
  public PrimaPhoneNumberViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryCodePicker countryCodePicker, @NonNull TextInputEditText phoneNumber) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
