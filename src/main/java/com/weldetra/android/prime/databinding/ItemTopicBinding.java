package com.weldetra.android.prime.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one topic row. status and title are both TextViews matched by constructor position only,
 * so the order must agree with every caller.
 */
public final class ItemTopicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox check;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  public ItemTopicBinding(@NonNull LinearLayout rootView, @NonNull CheckBox check,
      @NonNull ImageView img, @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.img = img;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
