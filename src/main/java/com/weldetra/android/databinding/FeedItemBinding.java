/*
 * Binds the feed_item layout: a FrameLayout root with eleven named children, among them three
 * badges, author and media containers, two images, a skeleton loading view and three text fields.
 * There are two entry points. inflate inflates the layout, always adds it to the given parent,
 * then runs its own copy of the lookup chain; bind runs the same chain on a root the caller
 * already has. Both check the ids in the same fixed order, build the binding only when all eleven
 * are found, and otherwise throw a NullPointerException naming the first absent id.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.kaylee.ui.newhome.redesign.SkeletonLoadingView;
import com.weldetra.android.nurture.R;

public final class FeedItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView badgeFree;

  /**
   * badgePremium is typed as a FrameLayout, while the other two badges are TextViews.
   */
  @NonNull
  public final FrameLayout badgePremium;

  @NonNull
  public final TextView badgeRead;

  @NonNull
  public final ConstraintLayout containerAuthor;

  @NonNull
  public final CardView containerMedia;

  /**
   * imageAvatar and imageThumb share a type, as do the five TextViews, so the compiler cannot
   * catch these being mixed up in a constructor call.
   */
  @NonNull
  public final SimpleDraweeView imageAvatar;

  @NonNull
  public final SimpleDraweeView imageThumb;

  @NonNull
  public final SkeletonLoadingView skeletonLoading;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textTitle;

  /**
   * Parameters follow the field order exactly: the root plus eleven views, none of them optional.
   */
  public FeedItemBinding(@NonNull FrameLayout rootView, @NonNull TextView badgeFree,
      @NonNull FrameLayout badgePremium, @NonNull TextView badgeRead,
      @NonNull ConstraintLayout containerAuthor, @NonNull CardView containerMedia,
      @NonNull SimpleDraweeView imageAvatar, @NonNull SimpleDraweeView imageThumb,
      @NonNull SkeletonLoadingView skeletonLoading, @NonNull TextView textAuthor,
      @NonNull TextView textContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.badgeFree = badgeFree;
    this.badgePremium = badgePremium;
    this.badgeRead = badgeRead;
    this.containerAuthor = containerAuthor;
    this.containerMedia = containerMedia;
    this.imageAvatar = imageAvatar;
    this.imageThumb = imageThumb;
    this.skeletonLoading = skeletonLoading;
    this.textAuthor = textAuthor;
    this.textContent = textContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // Passing parent lets the inflater give the root layout parameters suited to it, while false
    // keeps inflate from attaching, leaving that to the addView below.
    View root = inflater.inflate(R.layout.feed_item, parent, false);
    // There is no attach flag here, so the root is always added to parent. This happens before any
    // lookup, so a missing view throws after the root is already in the parent.
    parent.addView(root);
    // id holds the first required view that was not found.
    int id;
    // These are the same eleven lookups as in bind, in the same order, applied to the freshly
    // inflated root. Keep both chains in step when the layout changes.
    missingId: {
      id = R.id.badgeFree;
      TextView badgeFree = ViewBindings.findChildViewById(root, id);
      if (badgeFree == null) {
        break missingId;
      }

      id = R.id.badgePremium;
      FrameLayout badgePremium = ViewBindings.findChildViewById(root, id);
      if (badgePremium == null) {
        break missingId;
      }

      id = R.id.badgeRead;
      TextView badgeRead = ViewBindings.findChildViewById(root, id);
      if (badgeRead == null) {
        break missingId;
      }

      id = R.id.containerAuthor;
      ConstraintLayout containerAuthor = ViewBindings.findChildViewById(root, id);
      if (containerAuthor == null) {
        break missingId;
      }

      id = R.id.containerMedia;
      CardView containerMedia = ViewBindings.findChildViewById(root, id);
      if (containerMedia == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      SimpleDraweeView imageAvatar = ViewBindings.findChildViewById(root, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageThumb;
      SimpleDraweeView imageThumb = ViewBindings.findChildViewById(root, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.skeletonLoading;
      SkeletonLoadingView skeletonLoading = ViewBindings.findChildViewById(root, id);
      if (skeletonLoading == null) {
        break missingId;
      }

      id = R.id.textAuthor;
      TextView textAuthor = ViewBindings.findChildViewById(root, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(root, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(root, id);
      if (textTitle == null) {
        break missingId;
      }

      // Every local here is non-null, since any lookup that returned null left the block before
      // this point.
      return new FeedItemBinding((FrameLayout) root, badgeFree, badgePremium, badgeRead,
          containerAuthor, containerMedia, imageAvatar, imageThumb, skeletonLoading, textAuthor,
          textContent, textTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Works on a root the caller already holds; it neither inflates nor attaches anything.
   */
  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.badgeFree;
      TextView badgeFree = ViewBindings.findChildViewById(rootView, id);
      if (badgeFree == null) {
        break missingId;
      }

      id = R.id.badgePremium;
      FrameLayout badgePremium = ViewBindings.findChildViewById(rootView, id);
      if (badgePremium == null) {
        break missingId;
      }

      id = R.id.badgeRead;
      TextView badgeRead = ViewBindings.findChildViewById(rootView, id);
      if (badgeRead == null) {
        break missingId;
      }

      id = R.id.containerAuthor;
      ConstraintLayout containerAuthor = ViewBindings.findChildViewById(rootView, id);
      if (containerAuthor == null) {
        break missingId;
      }

      id = R.id.containerMedia;
      CardView containerMedia = ViewBindings.findChildViewById(rootView, id);
      if (containerMedia == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      SimpleDraweeView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.imageThumb;
      SimpleDraweeView imageThumb = ViewBindings.findChildViewById(rootView, id);
      if (imageThumb == null) {
        break missingId;
      }

      id = R.id.skeletonLoading;
      SkeletonLoadingView skeletonLoading = ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoading == null) {
        break missingId;
      }

      id = R.id.textAuthor;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }
      // The root must be a FrameLayout. Otherwise this cast throws ClassCastException, even though
      // all the lookups have passed.
      return new FeedItemBinding((FrameLayout) rootView, badgeFree, badgePremium, badgeRead,
          containerAuthor, containerMedia, imageAvatar, imageThumb, skeletonLoading, textAuthor,
          textContent, textTitle);
    }
    // Example: if the layout lacks imageThumb, the six earlier lookups succeed and the break
    // happens with id equal to R.id.imageThumb. The message then ends with ":id/imageThumb", and
    // the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
