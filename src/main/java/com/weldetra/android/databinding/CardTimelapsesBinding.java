/*
 * Binds the timelapse card's title, subtitle, photo list and footer to typed fields. bind is its
 * only factory: it finds the four children in order and then builds the binding, or throws a
 * NullPointerException naming the first missing id.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardTimelapsesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout photoList;

  @NonNull
  public final TextView footerView;

  public CardTimelapsesBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull LinearLayout photoList,
      @NonNull TextView footerView) {
    this.rootLayout = rootLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.photoList = photoList;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardTimelapsesBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // photo_list must resolve to a LinearLayout, because the generic lookup's result is cast on
      // assignment; another view type there raises ClassCastException.
      id = R.id.photo_list;
      LinearLayout photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.footer_view;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout only after all four lookups pass.
      return new CardTimelapsesBinding((ConstraintLayout) rootView, titleView, subtitleView,
          photoList, footerView);
    }
    // Example: with titleView and subtitle_view present but photo_list absent, id is
    // R.id.photo_list and footer_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
