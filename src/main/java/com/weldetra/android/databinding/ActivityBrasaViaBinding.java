/*
 * Binds the brasa via screen, a CoordinatorLayout root with twelve required child views, among
 * them two cards, three buttons, a chart, a mask view, a bottom sheet and a toolbar. The inflate
 * methods build the tree from activity_brasa_via and pass it to bind. bind finds each child by id
 * in field order and builds the binding only when all twelve are present; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.weldetra.android.kaylee.ui.brasavia.LogRecapBottomSheet;
import com.weldetra.android.kaylee.ui.brasavia.PregnantChartView;
import com.weldetra.android.kaylee.ui.brasavia.WispMaskView;

public final class ActivityBrasaViaBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * firstCard and secondCard share the CardView type. Only the ids first_card and second_card tell
   * them apart.
   */
  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  /**
   * chartView is an app-defined class. findChildViewById returns a generic type, so if the view
   * under chart_view has another class, the assignment in bind throws a ClassCastException rather
   * than the missing-view exception.
   */
  @NonNull
  public final PregnantChartView chartView;

  /**
   * topLayout and bottomLayout are both ConstraintLayouts, found under top_layout and
   * bottom_layout respectively.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The three AppCompatButtons are positional. The constructor takes them in the order first,
   * second, third, which matches first_button, second_button and third_button.
   */
  @NonNull
  public final AppCompatButton firstButton;

  @NonNull
  public final AppCompatButton secondButton;

  @NonNull
  public final AppCompatButton thirdButton;

  /**
   * wispMaskView and recapBottomSheet are app-defined classes as well, so a view of the wrong
   * class under their ids fails with a cast error when bind assigns them.
   */
  @NonNull
  public final WispMaskView wispMaskView;

  @NonNull
  public final LogRecapBottomSheet recapBottomSheet;

  @NonNull
  public final TextView textView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each argument is stored in the field of the same name. Several parameters share a type, so
   * callers must keep the order that bind uses; a swap still compiles and silently puts views in
   * the wrong fields.
   */
  public ActivityBrasaViaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView firstCard, @NonNull CardView secondCard,
      @NonNull PregnantChartView chartView, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout bottomLayout, @NonNull AppCompatButton firstButton,
      @NonNull AppCompatButton secondButton, @NonNull AppCompatButton thirdButton,
      @NonNull WispMaskView wispMaskView, @NonNull LogRecapBottomSheet recapBottomSheet,
      @NonNull TextView textView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.chartView = chartView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.wispMaskView = wispMaskView;
    this.recapBottomSheet = recapBottomSheet;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same CoordinatorLayout that bind cast from its argument, not any of the child
   * layouts.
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
  public static ActivityBrasaViaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and added only when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static ActivityBrasaViaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_brasa_via, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs twelve lookups in field order, and id is overwritten before each search so that a break
   * reports the right view. For example, if the first eight lookups succeed and wisp_mask_view is
   * absent, the block exits with id equal to R.id.wisp_mask_view and the last three lookups never
   * run.
   */
  @NonNull
  public static ActivityBrasaViaBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.first_card;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.second_card;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.chart_view;
      PregnantChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.first_button;
      AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      AppCompatButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.wisp_mask_view;
      WispMaskView wispMaskView = ViewBindings.findChildViewById(rootView, id);
      if (wispMaskView == null) {
        break missingId;
      }

      id = R.id.recap_bottom_sheet;
      LogRecapBottomSheet recapBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (recapBottomSheet == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only after all twelve lookups succeed. rootView must be a CoordinatorLayout, or
      // this cast throws a ClassCastException.
      return new ActivityBrasaViaBinding((CoordinatorLayout) rootView, firstCard, secondCard,
          chartView, topLayout, bottomLayout, firstButton, secondButton, thirdButton, wispMaskView,
          recapBottomSheet, textView, toolbar);
    }
    // getResourceName maps the int id back to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
