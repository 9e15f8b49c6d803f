/*
 * Binds the timelapse screen: a RelativeLayout root and eighteen required child views, including
 * two floating action buttons, a RecyclerView, a spinner, a switch, five numbered row layouts, a
 * loading view and a toolbar. inflate builds the tree from activity_timelapse and passes it to
 * bind, which looks up all eighteen ids in field order. A binding is built only when every lookup
 * succeeds; the first missing id stops the search and is named in a NullPointerException.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.widget.AnimRippleBg;
import com.weldetra.android.kaylee.ui.widget.LoadingView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityTimelapseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * fab is the Material library's FloatingActionButton, not the app's own widget of the same
   * simple name that ActivityAlertBinding imports.
   */
  @NonNull
  public final FloatingActionButton fab;

  /**
   * animRippleBg is an app widget class. A view of another class under anim_ripple_bg fails at the
   * assignment in bind with a ClassCastException.
   */
  @NonNull
  public final AnimRippleBg animRippleBg;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatSpinner spinner;

  /**
   * secondaryFab has the same type as fab. Only the ids fab and secondary_fab tell them apart.
   */
  @NonNull
  public final FloatingActionButton secondaryFab;

  /**
   * progressLayout and loadingView are separate required children, and bind checks progress_layout
   * first.
   */
  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final LoadingView loadingView;

  /**
   * titleText is found under title_text.
   */
  @NonNull
  public final TextView titleText;

  /**
   * toggleSwitch is an AppCompat SwitchCompat, looked up under toggle_switch.
   */
  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * rowLayout1 to rowLayout5 are five RelativeLayouts with the matching ids row_layout1 to
   * row_layout5. The constructor takes them in that numeric order.
   */
  @NonNull
  public final RelativeLayout rowLayout1;

  @NonNull
  public final RelativeLayout rowLayout2;

  @NonNull
  public final RelativeLayout rowLayout3;

  @NonNull
  public final RelativeLayout rowLayout4;

  @NonNull
  public final RelativeLayout rowLayout5;

  /**
   * actionButton is a plain android.widget.Button, found under actionButton.
   */
  @NonNull
  public final Button actionButton;

  /**
   * divider is typed as plain View, so bind accepts any view class under that id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Toolbar toolbar;

  /**
   * footerLayout is the last lookup in bind, so it is reported only when all seventeen views
   * before it exist.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  /**
   * Takes nineteen parameters, root first, in the order bind passes them. Eight are
   * RelativeLayouts and two are FloatingActionButtons, so a reordered call still compiles and
   * silently swaps views between fields.
   */
  public ActivityTimelapseBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull AnimRippleBg animRippleBg,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatSpinner spinner,
      @NonNull FloatingActionButton secondaryFab, @NonNull RelativeLayout progressLayout,
      @NonNull LoadingView loadingView, @NonNull TextView titleText,
      @NonNull SwitchCompat toggleSwitch, @NonNull RelativeLayout rowLayout1,
      @NonNull RelativeLayout rowLayout2, @NonNull RelativeLayout rowLayout3,
      @NonNull RelativeLayout rowLayout4, @NonNull RelativeLayout rowLayout5,
      @NonNull Button actionButton, @NonNull View divider, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.fab = fab;
    this.animRippleBg = animRippleBg;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.secondaryFab = secondaryFab;
    this.progressLayout = progressLayout;
    this.loadingView = loadingView;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.rowLayout1 = rowLayout1;
    this.rowLayout2 = rowLayout2;
    this.rowLayout3 = rowLayout3;
    this.rowLayout4 = rowLayout4;
    this.rowLayout5 = rowLayout5;
    this.actionButton = actionButton;
    this.divider = divider;
    this.toolbar = toolbar;
    this.footerLayout = footerLayout;
  }

  /**
   * Returns the RelativeLayout root, not progressLayout, footerLayout or any row layout.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent and leaves it detached.
   */
  @NonNull
  public static ActivityTimelapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, and addView runs only when attachToParent is
   * true, which requires a non-null parent.
   */
  @NonNull
  public static ActivityTimelapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timelapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eighteen lookups, and id is overwritten before each search, so after a break it holds the
   * failing id. For example, if every view through row_layout2 exists but row_layout3 does not,
   * the block exits at the twelfth lookup with id equal to R.id.row_layout3.
   */
  @NonNull
  public static ActivityTimelapseBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.anim_ripple_bg;
      AnimRippleBg animRippleBg = ViewBindings.findChildViewById(rootView, id);
      if (animRippleBg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.secondary_fab;
      FloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.row_layout1;
      RelativeLayout rowLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout1 == null) {
        break missingId;
      }

      id = R.id.row_layout2;
      RelativeLayout rowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout2 == null) {
        break missingId;
      }

      id = R.id.row_layout3;
      RelativeLayout rowLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout3 == null) {
        break missingId;
      }

      id = R.id.row_layout4;
      RelativeLayout rowLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout4 == null) {
        break missingId;
      }

      id = R.id.row_layout5;
      RelativeLayout rowLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout5 == null) {
        break missingId;
      }

      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Because divider is fetched as View, only its absence, never its class, can stop the search
      // at this point.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      // Reached only after all eighteen lookups succeed. rootView must be a RelativeLayout, or
      // this cast throws a ClassCastException.
      return new ActivityTimelapseBinding((RelativeLayout) rootView, fab, animRippleBg, recyclerView,
          spinner, secondaryFab, progressLayout, loadingView, titleText, toggleSwitch, rowLayout1,
          rowLayout2, rowLayout3, rowLayout4, rowLayout5, actionButton, divider, toolbar,
          footerLayout);
    }
    // getResourceName maps the failing id back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
