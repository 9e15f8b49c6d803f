package com.weldetra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the included R.layout.kick_counter_record; its parent binding reaches no view inside
 * it, so it
 * holds only the root.
 */
public final class KickCounterRecordBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public KickCounterRecordBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static KickCounterRecordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new KickCounterRecordBinding(rootView);
  }
}
