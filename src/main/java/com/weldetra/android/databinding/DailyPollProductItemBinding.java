/*
 * Binds one product row of a daily poll: a vote button, an image container with a thumbnail, a
 * name, a badge, a result percentage and a progress bar. inflate builds the row from its layout,
 * optionally adds it to a parent, and hands the new root to bind. bind finds each child by id and
 * passes them to the constructor for storage. getRoot returns that root for placing in a
 * container.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DailyPollProductItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonVote;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final TextView viewResultPercent;

  @NonNull
  public final ProgressBar viewProgress;

  @NonNull
  public final ImageView viewThumbnail;

  @NonNull
  public final TextView viewBadge;

  @NonNull
  public final TextView viewName;

  /**
   * Parameter order differs from field order. viewResultPercent, viewBadge and viewName are all
   * TextViews, so a mix-up compiles and puts text in the wrong view.
   */
  public DailyPollProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonVote, @NonNull FrameLayout imageContainer,
      @NonNull TextView viewResultPercent, @NonNull TextView viewBadge,
      @NonNull ProgressBar viewProgress, @NonNull TextView viewName,
      @NonNull ImageView viewThumbnail) {
    this.rootView = rootView;
    this.buttonVote = buttonVote;
    this.imageContainer = imageContainer;
    this.viewResultPercent = viewResultPercent;
    this.viewProgress = viewProgress;
    this.viewThumbnail = viewThumbnail;
    this.viewBadge = viewBadge;
    this.viewName = viewName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyPollProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters for the root; so the value returned here is the inflated row itself, not
    // the parent.
    View root = inflater.inflate(R.layout.daily_poll_product_item, parent, false);
    // When true, the row is added as the last child of parent before bind runs, so the returned
    // binding describes a view already in the parent's hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyPollProductItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Lookups run button, image container, result percent, badge, progress, name, thumbnail; this
    // follows the constructor's parameter order rather than the field order, which keeps the call
    // below lined up with the constructor.
    missingId: {
      id = R.id.button_vote;
      Button buttonVote = ViewBindings.findChildViewById(rootView, id);
      if (buttonVote == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.view_result_percent;
      TextView viewResultPercent = ViewBindings.findChildViewById(rootView, id);
      if (viewResultPercent == null) {
        break missingId;
      }

      id = R.id.view_badge;
      TextView viewBadge = ViewBindings.findChildViewById(rootView, id);
      if (viewBadge == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.viewName;
      TextView viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.view_thumbnail;
      ImageView viewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (viewThumbnail == null) {
        break missingId;
      }
      // Arguments follow the constructor's order, so viewBadge comes fourth and viewProgress
      // fifth, the reverse of their order as fields.
      return new DailyPollProductItemBinding((ConstraintLayout) rootView, buttonVote,
          imageContainer, viewResultPercent, viewBadge, viewProgress, viewName, viewThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
