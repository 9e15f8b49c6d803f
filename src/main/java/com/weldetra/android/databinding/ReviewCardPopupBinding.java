/*
 * Wraps the review popup layout and exposes its buttons, background image, count, title and hint
 * texts, feedback field and StarRater as typed fields. Callers either inflate the layout through
 * inflate, which then delegates to bind, or pass an existing root to bind directly. bind resolves
 * each child by id in a fixed order and throws on the first one missing. A successfully built
 * object therefore holds eight non-null child views plus the root.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.babyregistry.StarRater;
import com.weldetra.android.nurture.R;

public final class ReviewCardPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView negButton;

  @NonNull
  public final TextView posButton;

  @NonNull
  public final ImageView reviewBg;

  @NonNull
  public final TextView reviewCount;

  @NonNull
  public final EditText reviewFeedback;

  @NonNull
  public final TextView reviewHint;

  @NonNull
  public final StarRater reviewRater;

  @NonNull
  public final TextView reviewTitle;

  private ReviewCardPopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView negButton,
      @NonNull TextView posButton, @NonNull ImageView reviewBg, @NonNull TextView reviewCount,
      @NonNull EditText reviewFeedback, @NonNull TextView reviewHint, @NonNull StarRater reviewRater,
      @NonNull TextView reviewTitle) {
    this.rootView = rootView;
    this.negButton = negButton;
    this.posButton = posButton;
    this.reviewBg = reviewBg;
    this.reviewCount = reviewCount;
    this.reviewFeedback = reviewFeedback;
    this.reviewHint = reviewHint;
    this.reviewRater = reviewRater;
    this.reviewTitle = reviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewCardPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters
    // suited to that parent without adding the view yet, so the returned root is the inflated view
    // itself.
    View root = inflater.inflate(R.layout.review_card_popup, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true the parent must not
    // be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewCardPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.negButton;
      TextView negButton = ViewBindings.findChildViewById(rootView, id);
      if (negButton == null) {
        break missingId;
      }

      id = R.id.posButton;
      TextView posButton = ViewBindings.findChildViewById(rootView, id);
      if (posButton == null) {
        break missingId;
      }

      id = R.id.reviewBg;
      ImageView reviewBg = ViewBindings.findChildViewById(rootView, id);
      if (reviewBg == null) {
        break missingId;
      }

      id = R.id.reviewCount;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      id = R.id.reviewFeedback;
      EditText reviewFeedback = ViewBindings.findChildViewById(rootView, id);
      if (reviewFeedback == null) {
        break missingId;
      }

      id = R.id.reviewHint;
      TextView reviewHint = ViewBindings.findChildViewById(rootView, id);
      if (reviewHint == null) {
        break missingId;
      }

      id = R.id.reviewRater;
      // The lookup's generic result is assigned to StarRater, so a view of another class under
      // this id fails with ClassCastException.
      StarRater reviewRater = ViewBindings.findChildViewById(rootView, id);
      if (reviewRater == null) {
        break missingId;
      }

      id = R.id.reviewTitle;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root must be a RelativeLayout or this cast
      // throws.
      return new ReviewCardPopupBinding((RelativeLayout) rootView, negButton, posButton, reviewBg,
          reviewCount, reviewFeedback, reviewHint, reviewRater, reviewTitle);
    }
    // Names the first missing view by its resource name, so a layout lacking reviewHint yields a
    // message ending in that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
