/*
 * Holds typed references to the twelve named views of the dailylog_activity layout together with
 * its CoordinatorLayout root. Instances come from inflate, which builds the layout and hands the
 * root to bind, or from bind called directly on a root that already exists. bind looks each id up
 * in a fixed order and stops at the first one absent, so any instance it returns has every field
 * filled. The class keeps no other state: the fields are final and set once by the constructor.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.weldetra.android.kaylee.ui.widget.WeekViewPager;
import com.google.android.material.tabs.TabLayout;

public final class DailylogActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ViewPager2 logPager;

  @NonNull
  public final TabLayout logTabLayout;

  @NonNull
  public final TextView todayText;

  @NonNull
  public final TextView todayTextDate;

  @NonNull
  public final WeekViewPager weekView;

  @NonNull
  public final TextView textViewHint;

  /**
   * saveButton is typed as a TextView, not a Button, so only TextView methods are available
   * through this field.
   */
  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ImageView datePicker;

  /**
   * Parameters follow the field order. Five of them are TextViews and two are ImageViews, so a
   * swap within either group compiles but leaves fields pointing at the wrong view.
   */
  public DailylogActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView title, @NonNull LoadingView loadingView, @NonNull ViewPager2 logPager,
      @NonNull TabLayout logTabLayout, @NonNull TextView todayText, @NonNull TextView todayTextDate,
      @NonNull WeekViewPager weekView,
      @NonNull TextView textViewHint,
      @NonNull TextView saveButton,
      @NonNull ImageView datePicker) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.title = title;
    this.loadingView = loadingView;
    this.logPager = logPager;
    this.logTabLayout = logTabLayout;
    this.todayText = todayText;
    this.todayTextDate = todayTextDate;
    this.weekView = weekView;
    this.textViewHint = textViewHint;
    this.saveButton = saveButton;
    this.datePicker = datePicker;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DailylogActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout parameters from a container, and
    // the caller must place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailylogActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can build layout parameters
    // for the root from the parent without adding it. Adding happens on the next lines, and only
    // when asked.
    View root = inflater.inflate(R.layout.dailylog_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here, or addView throws.
      parent.addView(root);
    }
    // bind runs after attachment, so a missing view throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static DailylogActivityBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Each lookup assigns id before searching, and a null result breaks out of this block past the
    // constructor call. id then names exactly the first missing view in this order.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.log_pager;
      ViewPager2 logPager = ViewBindings.findChildViewById(rootView, id);
      if (logPager == null) {
        break missingId;
      }

      id = R.id.log_tab_layout;
      TabLayout logTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (logTabLayout == null) {
        break missingId;
      }

      id = R.id.today_text;
      TextView todayText = ViewBindings.findChildViewById(rootView, id);
      if (todayText == null) {
        break missingId;
      }

      id = R.id.today_text_date;
      TextView todayTextDate = ViewBindings.findChildViewById(rootView, id);
      if (todayTextDate == null) {
        break missingId;
      }

      id = R.id.week_view;
      WeekViewPager weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      id = R.id.text_view_hint;
      TextView textViewHint = ViewBindings.findChildViewById(rootView, id);
      if (textViewHint == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.date_picker;
      ImageView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a CoordinatorLayout. A root of another type
      // throws ClassCastException here rather than the missing-view error.
      return new DailylogActivityBinding((CoordinatorLayout) rootView, closeButton, contentLayout,
          title, loadingView, logPager, logTabLayout, todayText, todayTextDate, weekView, textViewHint,
          saveButton, datePicker);
    }
    // getResourceName returns the full name in the form package:type/entry, so a missing date
    // picker gives a message ending in ":id/date_picker".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
