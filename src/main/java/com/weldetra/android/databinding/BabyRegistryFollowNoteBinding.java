/*
 * Holds a root that is itself a TextView, along with a second TextView, secondaryText. getRoot
 * returns that root text view, so the outermost view here is text rather than a container.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BabyRegistryFollowNoteBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView secondaryText;

  public BabyRegistryFollowNoteBinding(@NonNull TextView rootView,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
