package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.HTMLTextView;

/**
 * Holds final references to a category item's LinearLayout root, an ImageView, an HTMLTextView and
 * a TextView, and getRoot returns that root. There is no bind method in this class, so the caller
 * finds the views and passes them to the constructor.
 */
public final class RegistryRmdCategoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final HTMLTextView htmlTextView;

  @NonNull
  public final TextView textView;

  public RegistryRmdCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull HTMLTextView htmlTextView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.htmlTextView = htmlTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
