/*
 * Holds typed references to a video-picking screen's views: a RelativeLayout root, left and right
 * panels, a divider, a preview card and a hint text. Fields are final and are filled only by the
 * constructor.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ActivityPickVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  public ActivityPickVideoBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull CardView previewCard, @NonNull TextView hintText, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel) {
    this.rootView = rootView;
    this.divider = divider;
    this.previewCard = previewCard;
    this.hintText = hintText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  /**
   * Returns the RelativeLayout root, typed as a plain View as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
