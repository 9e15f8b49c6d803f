/*
 * Binds a weekly card's content list, lock cover, premium button, labels and sample image to typed
 * fields. bind is the only factory. It casts the root first, then checks ten children in a fixed
 * order. If one is missing it throws a NullPointerException naming the first missing id; otherwise
 * it builds the binding.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldetra.android.nurture.R;

public final class CardThisWeekBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * bind fills this from the same root view as rootLayout, so both fields reference one
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Button goPremiumButton;

  @NonNull
  public final LinearLayout listContent;

  @NonNull
  public final RelativeLayout lockCover;

  @NonNull
  public final TextView logMoreTipView;

  @NonNull
  public final LinearLayout realContentLayout;

  @NonNull
  public final ImageView sampleImage;

  @NonNull
  public final TextView thisWeekTitleView;

  @NonNull
  public final TextView upgradeDescView;

  @NonNull
  public final TextView freeForTodayLabel;

  /**
   * Takes eleven views in field order; when built by bind, the root view arrives twice, as
   * rootLayout and as frameLayout.
   */
  public CardThisWeekBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout frameLayout,
      @NonNull Button goPremiumButton, @NonNull LinearLayout listContent,
      @NonNull RelativeLayout lockCover, @NonNull TextView logMoreTipView,
      @NonNull LinearLayout realContentLayout, @NonNull ImageView sampleImage,
      @NonNull TextView thisWeekTitleView, @NonNull TextView upgradeDescView,
      @NonNull TextView freeForTodayLabel) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
    this.goPremiumButton = goPremiumButton;
    this.listContent = listContent;
    this.lockCover = lockCover;
    this.logMoreTipView = logMoreTipView;
    this.realContentLayout = realContentLayout;
    this.sampleImage = sampleImage;
    this.thisWeekTitleView = thisWeekTitleView;
    this.upgradeDescView = upgradeDescView;
    this.freeForTodayLabel = freeForTodayLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardThisWeekBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException before any id is checked.
    FrameLayout frameLayout = (FrameLayout) rootView;
    int id;
    missingId: {
      id = R.id.goPremiumBtn;
      Button goPremiumButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (goPremiumButton == null) {
        break missingId;
      }
      id = R.id.listContent;
      LinearLayout listContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }
      id = R.id.listTitle;
      LinearLayout listTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }
      id = R.id.lockCover;
      RelativeLayout lockCover = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lockCover == null) {
        break missingId;
      }
      id = R.id.logMoreTip;
      TextView logMoreTipView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logMoreTipView == null) {
        break missingId;
      }
      id = R.id.realContentView;
      LinearLayout realContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (realContentLayout == null) {
        break missingId;
      }
      id = R.id.sample;
      ImageView sampleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }
      id = R.id.thisWeekTitle;
      TextView thisWeekTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thisWeekTitleView == null) {
        break missingId;
      }
      id = R.id.upgradeDesc;
      TextView upgradeDescView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upgradeDescView == null) {
        break missingId;
      }
      id = R.id.viewLabelFreeForToday;
      TextView freeForTodayLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeForTodayLabel == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new CardThisWeekBinding((FrameLayout) rootView, frameLayout, goPremiumButton,
          listContent, lockCover, logMoreTipView, realContentLayout, sampleImage, thisWeekTitleView,
          upgradeDescView, freeForTodayLabel);
    }
    // Example: if goPremiumBtn is present but listContent is absent, id is R.id.listContent and
    // the message names it; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
