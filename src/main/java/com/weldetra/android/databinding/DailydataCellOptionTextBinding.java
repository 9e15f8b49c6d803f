/*
 * Wraps a layout whose root is one TextView: inflate builds the view, optionally adds it to the
 * parent, then passes it to bind, which checks and casts it.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.nurture.R;

public final class DailydataCellOptionTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DailydataCellOptionTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DailydataCellOptionTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView runs only when requested; a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dailydata_cell_option_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailydataCellOptionTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view that is not a TextView fails here with ClassCastException.
    return new DailydataCellOptionTextBinding((TextView) rootView);
  }
}
