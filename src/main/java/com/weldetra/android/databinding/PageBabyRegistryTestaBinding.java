package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;

/**
 * Scroll-rooted registry page. Of the nine constructor arguments, only the root and the two text
 * views are kept as fields.
 */
public final class PageBabyRegistryTestaBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Callers must still pass all nine views in this order. The images, layout, HTML text and lists
   * can't be reached through this binding afterwards.
   */
  public PageBabyRegistryTestaBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView firstImage, @NonNull TextView firstTextView,
      @NonNull ImageView secondImage, @NonNull ConstraintLayout constraintLayout,
      @NonNull HTMLTextView firstHtmlText, @NonNull TextView secondTextView,
      @NonNull RecyclerView firstRecyclerView, @NonNull RecyclerView secondRecyclerView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
