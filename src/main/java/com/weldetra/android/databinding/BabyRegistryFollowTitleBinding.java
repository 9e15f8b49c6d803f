/*
 * Holds a root that is itself a TextView, along with a second TextView, subtitleText. getRoot
 * returns the root text view, not subtitleText.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BabyRegistryFollowTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView subtitleText;

  public BabyRegistryFollowTitleBinding(@NonNull TextView rootView,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
