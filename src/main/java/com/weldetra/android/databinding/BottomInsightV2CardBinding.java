/*
 * Holds only a FrameLayout root and returns it from getRoot; with no child references and no
 * inflate or bind helper, it is built directly through the constructor.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BottomInsightV2CardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public BottomInsightV2CardBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
