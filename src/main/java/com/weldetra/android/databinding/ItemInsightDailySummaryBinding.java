/*
 * Binds a daily-summary row made of a ConstraintLayout with a dateText TextView and a MultiIcon.
 * There are two inflate overloads, and both inflate item_insight_daily_summary and run the same
 * checks. One takes a LinearLayout parent, never attaches the row, and does the two lookups
 * inline. The other takes any ViewGroup plus an attach flag and delegates to bind. A change to the
 * child set must be made in both lookup blocks.
 */
package com.weldetra.android.databinding;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.kaylee.ui.insight.widget.MultiIcon;
import com.weldetra.android.nurture.R;

public final class ItemInsightDailySummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final MultiIcon iconView;

  public ItemInsightDailySummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull MultiIcon iconView) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * A two-argument call picks this overload. It uses the parent only for layout params and returns
   * the row unattached; the caller adds it to the parent if needed.
   */
  @NonNull
  public static ItemInsightDailySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable LinearLayout parent) {
    View rootView = inflater.inflate(R.layout.item_insight_daily_summary, parent, false);
    // Holds the id currently being searched, so the failure message after a break names the
    // missing child, either dateText or icon_view.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      MultiIcon iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new ItemInsightDailySummaryBinding((ConstraintLayout) rootView, dateText, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemInsightDailySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens after inflation through addView, so when attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_insight_daily_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsightDailySummaryBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.icon_view;
      MultiIcon iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }
      return new ItemInsightDailySummaryBinding((ConstraintLayout) rootView, dateText, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
