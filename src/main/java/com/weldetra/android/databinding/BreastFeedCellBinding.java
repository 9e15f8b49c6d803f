/*
 * Binds a ConstraintLayout cell holding a title, a log number text view and two image selectors
 * named yes and no. bind finds the four children by id and stops at the first one absent, throwing
 * with its resource name; otherwise it builds the binding. There is no inflate helper, so the view
 * tree must be inflated elsewhere and passed in.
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

public final class BreastFeedCellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView logNumberTextView;

  @NonNull
  public final ImageView noSelector;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView yesSelector;

  /**
   * The parameter order differs from the field order: the two selectors come first and the root
   * last; swapping the two ImageView or two TextView arguments would compile and bind the wrong
   * views.
   */
  public BreastFeedCellBinding(@NonNull ImageView noSelector, @NonNull ImageView yesSelector,
      @NonNull TextView logNumberTextView, @NonNull TextView titleTextView,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.logNumberTextView = logNumberTextView;
    this.noSelector = noSelector;
    this.titleTextView = titleTextView;
    this.yesSelector = yesSelector;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BreastFeedCellBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it identifies the child that was
    // not found.
    int id;
    missingId: {
      id = R.id.logNumberTextView;
      TextView logNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (logNumberTextView == null) {
        break missingId;
      }

      id = R.id.noSelector;
      ImageView noSelector = ViewBindings.findChildViewById(rootView, id);
      if (noSelector == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.yesSelector;
      ImageView yesSelector = ViewBindings.findChildViewById(rootView, id);
      if (yesSelector == null) {
        break missingId;
      }

      // Arguments are reordered here to match the constructor: noSelector, yesSelector,
      // logNumberTextView, titleTextView, then the root cast to ConstraintLayout.
      return new BreastFeedCellBinding(noSelector, yesSelector, logNumberTextView,
          titleTextView, (ConstraintLayout) rootView);
    }
    // Reached only after a break; the id of the failed lookup becomes its resource name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
