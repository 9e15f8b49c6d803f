/*
 * Binds the views of a video contest card to typed fields. These are a FrameLayout root with
 * background, logo and white-circle images, a colorful circle, logo and outside-circle containers,
 * and name, topic-count and view-count texts. bind checks nine ids in order and either builds the
 * binding or throws, naming the first missing one.
 */
package com.weldetra.android.prime.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.nurture.R;

public final class CardVideoContestItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView bgImage;

  @NonNull
  public final ImageView colorfulCircle;

  @NonNull
  public final SimpleDraweeView logo;

  @NonNull
  public final FrameLayout logoContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout outsideCircle;

  @NonNull
  public final TextView topicsCount;

  @NonNull
  public final TextView views;

  @NonNull
  public final SimpleDraweeView whiteCircle;

  /**
   * Takes the root and nine child views in field order; none may be null.
   */
  public CardVideoContestItemBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView bgImage, @NonNull ImageView colorfulCircle,
      @NonNull SimpleDraweeView logo, @NonNull FrameLayout logoContainer, @NonNull TextView name,
      @NonNull FrameLayout outsideCircle, @NonNull TextView topicsCount, @NonNull TextView views,
      @NonNull SimpleDraweeView whiteCircle) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.colorfulCircle = colorfulCircle;
    this.logo = logo;
    this.logoContainer = logoContainer;
    this.name = name;
    this.outsideCircle = outsideCircle;
    this.topicsCount = topicsCount;
    this.views = views;
    this.whiteCircle = whiteCircle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Accepts only a ViewGroup, so a caller holding a plain View must cast it first; the same object
   * is later cast to FrameLayout.
   */
  @NonNull
  public static CardVideoContestItemBinding bind(@NonNull ViewGroup rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break skips the constructor call and falls through to the throw after the block, with id
    // holding the lookup that returned null.
    missingId: {
      id = R.id.bgImage;
      // The explicit cast runs before the null check. A view of the wrong type under this id
      // therefore throws ClassCastException instead of being reported as missing, while a null
      // result passes the cast unchanged.
      SimpleDraweeView bgImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.colorfulCircle;
      ImageView colorfulCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (colorfulCircle == null) {
        break missingId;
      }

      id = R.id.logo;
      SimpleDraweeView logo = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      FrameLayout logoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outsideCircle;
      FrameLayout outsideCircle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (outsideCircle == null) {
        break missingId;
      }

      id = R.id.topicsCount;
      TextView topicsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topicsCount == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      // whiteCircle is the last of the nine lookups; a card missing both logo and whiteCircle
      // reports logo, the earlier one.
      id = R.id.whiteCircle;
      SimpleDraweeView whiteCircle = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (whiteCircle == null) {
        break missingId;
      }

      // Reached only when all nine views were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new CardVideoContestItemBinding((FrameLayout) rootView, bgImage, colorfulCircle, logo,
          logoContainer, name, outsideCircle, topicsCount, views, whiteCircle);
    }
    // getResourceName turns the int id into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
