/*
 * Binds the photo viewer screen, a RelativeLayout root with a close button image and a Fresco
 * SimpleDraweeView. inflate creates activity_view_photo and calls bind. bind requires both
 * children and builds the binding only when it finds both.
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

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ActivityViewPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * closeButton is looked up first, under closeButton.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * imageView is Fresco's SimpleDraweeView, kept apart from the plain closeButton.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  public ActivityViewPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeButton,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and leaves it detached.
   */
  @NonNull
  public static ActivityViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false, and the view is added by hand only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static ActivityViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns a generic type, so if the view under imageView is a plain ImageView
   * rather than a SimpleDraweeView, bind throws a ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public static ActivityViewPhotoBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityViewPhotoBinding((RelativeLayout) rootView, closeButton, imageView);
    }
    // For example, a tree without closeButton stops at the first lookup, and the message names
    // closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
