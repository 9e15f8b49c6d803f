package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one health tips row. There is no bind method, so instances come only from this
 * constructor.
 */
public final class CardInsightHealthTipsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView emptyPic;

  @NonNull
  public final TextView emptyHint;

  /**
   * Argument order differs from field order. title and emptyHint are both TextView,
       so swapping them
   * still compiles.
   */
  public CardInsightHealthTipsBinding(@NonNull View rootView, @NonNull TextView title,
      @NonNull TextView emptyHint, @NonNull ImageView emptyPic, @NonNull LinearLayout content,
      @NonNull View divider) {
    this.rootView = rootView;
    this.title = title;
    this.content = content;
    this.divider = divider;
    this.emptyPic = emptyPic;
    this.emptyHint = emptyHint;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
