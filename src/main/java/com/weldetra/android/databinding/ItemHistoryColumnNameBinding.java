package com.weldetra.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Header row holding three column labels under one ConstraintLayout.
 */
public final class ItemHistoryColumnNameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstColumnText;

  @NonNull
  public final TextView secondColumnText;

  @NonNull
  public final TextView thirdColumnText;

  /**
   * All three labels are TextViews, so argument position alone decides which column each field
   * refers to.
   */
  public ItemHistoryColumnNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstColumnText, @NonNull TextView secondColumnText,
      @NonNull TextView thirdColumnText) {
    this.rootView = rootView;
    this.firstColumnText = firstColumnText;
    this.secondColumnText = secondColumnText;
    this.thirdColumnText = thirdColumnText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
