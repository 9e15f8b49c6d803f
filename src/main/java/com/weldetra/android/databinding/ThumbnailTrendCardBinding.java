/*
 * Gives typed access to a trend thumbnail card: title, subtitle and value TextViews plus a
 * TrendView, all inside a RelativeLayout root. inflate loads R.layout.thumbnail_trend_card, adds
 * it to parent only when asked, and hands the root to bind. bind checks four ids in order and
 * builds the binding when every one resolves; otherwise it throws, naming the first absent id.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.dashboard.TrendView;

public final class ThumbnailTrendCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TrendView trendView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * The parameters run title, subtitle, trend, value, which is also the order in which bind looks
   * them up.
   */
  public ThumbnailTrendCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titleTextView, @NonNull TextView subtitleTextView,
      @NonNull TrendView trendView, @NonNull TextView valueTextView) {
    this.rootView = rootView;
    this.subtitleTextView = subtitleTextView;
    this.trendView = trendView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailTrendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params, since attach is false; attaching happens on
    // the next lines if requested.
    View root = inflater.inflate(R.layout.thumbnail_trend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child throws from bind even when the root was just added to parent.
    return bind(root);
  }

  @NonNull
  public static ThumbnailTrendCardBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // For example, if titleTextView and subtitle_text_view exist but trend_view does not, the
    // break happens with id set to R.id.trend_view, and value_text_view is never searched.
    missingId: {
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

      id = R.id.trend_view;
      TrendView trendView = ViewBindings.findChildViewById(rootView, id);
      if (trendView == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }
      return new ThumbnailTrendCardBinding((RelativeLayout) rootView, titleTextView,
          subtitleTextView, trendView, valueTextView);
    }
    // getResourceName supplies the readable resource name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
