/*
 * Binds an ultrasound thumbnail card whose RelativeLayout root holds a plain ImageView, a Fresco
 * SimpleDraweeView, and title and subtitle TextViews. inflate loads R.layout.thumbnail_ultrasound,
 * optionally adds the root to parent, and calls bind. bind resolves the four children in a fixed
 * order and either builds the binding or throws with the first missing id's resource name. getRoot
 * returns that root.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ThumbnailUltrasoundBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SimpleDraweeView photoView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor takes title before subtitle; fields are assigned by name, so their declaration
   * order does not matter.
   */
  public ThumbnailUltrasoundBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView, @NonNull SimpleDraweeView photoView,
      @NonNull TextView titleTextView, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.photoView = photoView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailUltrasoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; parent only provides layout params, and the
    // explicit addView below attaches when asked.
    View root = inflater.inflate(R.layout.thumbnail_ultrasound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind surfaces as an exception after the optional add to parent.
    return bind(root);
  }

  @NonNull
  public static ThumbnailUltrasoundBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // A break at any step skips the remaining lookups. For example, a layout without photoView
    // fails with id equal to R.id.photoView, even if title and subtitle exist.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.photoView;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }
      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ThumbnailUltrasoundBinding((RelativeLayout) rootView, imageView, photoView,
          titleTextView, subtitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
