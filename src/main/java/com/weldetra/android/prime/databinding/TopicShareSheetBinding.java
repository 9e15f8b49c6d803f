/*
 * Groups the views of a share sheet under a FrameLayout rootView: a GridView, a label, an inner
 * LinearLayout and a ProgressBar. Only the constructor creates an instance, so the caller must
 * supply all five views.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TopicShareSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView labelTextView;

  /**
   * root is an inner LinearLayout. getRoot returns rootView, the FrameLayout, not this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ProgressBar shareProgressBar;

  public TopicShareSheetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView,
      @NonNull TextView labelTextView, @NonNull LinearLayout root,
      @NonNull ProgressBar shareProgressBar) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.labelTextView = labelTextView;
    this.root = root;
    this.shareProgressBar = shareProgressBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
