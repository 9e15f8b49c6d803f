/*
 * Wraps only the FrameLayout root of the free profile header, and getRoot returns that root.
 * ProfileFragmentBindingImpl builds it after checking the header's children.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProfileHeaderFreeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public ProfileHeaderFreeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
