/*
 * Binds a FrameLayout root holding one TextView with id number. bind finds it and builds the
 * binding, or throws naming the missing id.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class NavRedNumberBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView number;

  public NavRedNumberBinding(@NonNull FrameLayout rootView, @NonNull TextView number) {
    this.rootView = rootView;
    this.number = number;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavRedNumberBinding bind(@NonNull View rootView) {
    // Tracks the id under search; with one lookup, a failure can only report number.
    int id;
    missingId: {
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the child is found, so a wrong root type gives
      // ClassCastException, not the missing-view message.
      return new NavRedNumberBinding((FrameLayout) rootView, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
