package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is a NestedScrollView. banner and decoration are both ImageView, and title is
 * the only text view.
 */
public final class FragmentChooseRegistryChannelBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final RecyclerView barcodeList;

  @NonNull
  public final ImageView decoration;

  @NonNull
  public final TextView title;

  /**
   * banner and decoration share a type. Swapping those two arguments compiles and silently
   * exchanges the fields.
   */
  public FragmentChooseRegistryChannelBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView banner, @NonNull RecyclerView barcodeList,
      @NonNull ImageView decoration, @NonNull TextView title) {
    this.rootView = rootView;
    this.banner = banner;
    this.barcodeList = barcodeList;
    this.decoration = decoration;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
