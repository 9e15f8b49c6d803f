/*
 * Binds an option cell with an image, a main text and an extra text under a ConstraintLayout root.
 * bind finds the three children of an inflated view by id, in image, text, extra order, and the
 * constructor stores them for direct use.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class DailydataCellOptionImageTextExtraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewExtra;

  /**
   * textView and textViewExtra share a type, so only argument position decides which field
   * receives which view.
   */
  public DailydataCellOptionImageTextExtraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull TextView textViewExtra) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.textViewExtra = textViewExtra;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * A missing child ends the lookups at once and is reported by resource name; for example, if
   * text_view_extra is absent, the first two are found and the message names text_view_extra.
   */
  @NonNull
  public static DailydataCellOptionImageTextExtraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.text_view_extra;
      TextView textViewExtra = ViewBindings.findChildViewById(rootView, id);
      if (textViewExtra == null) {
        break missingId;
      }

      return new DailydataCellOptionImageTextExtraBinding((ConstraintLayout) rootView, imageView,
          textView, textViewExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
