/*
 * Wraps a layout that is a single TextView. The root is the only view, so bind checks for null and
 * casts.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutLoggedTipBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public LayoutLoggedTipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoggedTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type throws ClassCastException here, after the null check has passed.
    return new LayoutLoggedTipBinding((TextView) rootView);
  }
}
