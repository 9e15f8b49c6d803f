package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one layout as fields so callers skip repeated lookups. Every field is
 * assigned once in the constructor and never reassigned.
 */
public final class BabyRegistryStep2BBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  /**
   * Arguments are stored as given. Nothing here inflates or checks them, so callers must pass
   * non-null views from the same tree.
   */
  public BabyRegistryStep2BBinding(@NonNull CoordinatorLayout rootView, @NonNull Button button,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
