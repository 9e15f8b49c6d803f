package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;

/**
 * Scroll-rooted registry page that exposes only its root. The other seven constructor arguments
 * are accepted but not stored.
 */
public final class PageBabyRegistryTestbBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Argument order differs from the sibling page binding: here the HTML text comes before the
   * images.
   */
  public PageBabyRegistryTestbBinding(@NonNull NestedScrollView rootView,
      @NonNull HTMLTextView firstHtmlText, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ConstraintLayout constraintLayout,
      @NonNull HTMLTextView secondHtmlText, @NonNull HTMLTextView thirdHtmlText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
