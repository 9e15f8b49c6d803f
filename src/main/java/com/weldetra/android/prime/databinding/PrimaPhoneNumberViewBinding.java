/*
 * Binds the prima_phone_number_view layout: a CountryCodePicker and a Material TextInputEditText
 * under a ConstraintLayout root. inflate builds the layout and hands the root to bind. bind needs
 * both ids and throws NullPointerException naming the first one it cannot find.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

/**
 * Holds the country selector and the phone number field. getRoot returns the ConstraintLayout
 * rootView.
 */
public final class PrimaPhoneNumberViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountryCodePicker countrySelector;

  @NonNull
  public final TextInputEditText phoneNumberEdit;

  public PrimaPhoneNumberViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountryCodePicker countrySelector, @NonNull TextInputEditText phoneNumberEdit) {
    this.rootView = rootView;
    this.countrySelector = countrySelector;
    this.phoneNumberEdit = phoneNumberEdit;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaPhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. Attaching, if wanted,
    // is done by the addView below.
    View root = inflater.inflate(R.layout.prima_phone_number_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaPhoneNumberViewBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // countrySelector is looked up first, so if both views are absent the message names
    // countrySelector.
    missingId: {
      id = R.id.countrySelector;
      CountryCodePicker countrySelector = ViewBindings.findChildViewById(rootView, id);
      if (countrySelector == null) {
        break missingId;
      }

      id = R.id.phoneNumberEdit;
      // The view with id phoneNumberEdit must be a TextInputEditText or a subclass. A plain
      // EditText there throws ClassCastException on assignment.
      TextInputEditText phoneNumberEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEdit == null) {
        break missingId;
      }
      return new PrimaPhoneNumberViewBinding((ConstraintLayout) rootView, countrySelector,
          phoneNumberEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
