package com.weldetra.android.prime.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the included R.layout.view_time_line; its parent binding reaches no view inside it,
 * so it
 * holds only the root.
 */
public final class ViewTimeLineBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewTimeLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeLineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewTimeLineBinding(rootView);
  }
}
