package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BabyRegistryEntryCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * contentLayout has the same type as rootView. getRoot returns rootView, not this layout.
   */
  @NonNull
  public final FrameLayout contentLayout;

  public BabyRegistryEntryCardBinding(@NonNull FrameLayout rootView,
      @NonNull BabyRegistryEntryHeaderItemBinding firstHeaderBinding,
      @NonNull RecyclerView recyclerView,
      @NonNull BabyRegistryEntryHeaderItemBinding secondHeaderBinding,
      @NonNull BabyRegistryEntryHeaderItemBinding thirdHeaderBinding,
      @NonNull FeedFooterBinding footerBinding, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
