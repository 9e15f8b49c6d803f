/*
 * Binds a ConstraintLayout card for a video item: author text and avatar, a frame used as a player
 * container, a circular progress bar, a title, a thumbnail and a TextView bound as
 * buttonWatchMore. bind looks up the seven children by id in that order. It returns a binding once
 * all are found, or throws a NullPointerException naming the first absent id. No inflate helper
 * exists here, so the card's view tree must be inflated elsewhere and passed to bind.
 */
package com.weldetra.android.databinding;

import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public final class CardDailyMotionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textAuthor;

  /**
   * A Fresco SimpleDraweeView rather than a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView imageAvatar;

  /**
   * The binding holds only the container; none of its children are bound.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final ImageView videoThumbnail;

  @NonNull
  public final TextView buttonWatchMore;

  public CardDailyMotionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textAuthor, @NonNull SimpleDraweeView imageAvatar,
      @NonNull FrameLayout playerContainer, @NonNull ProgressBar progressCircular,
      @NonNull TextView videoTitle, @NonNull ImageView videoThumbnail,
      @NonNull TextView buttonWatchMore) {
    this.rootView = rootView;
    this.textAuthor = textAuthor;
    this.imageAvatar = imageAvatar;
    this.playerContainer = playerContainer;
    this.progressCircular = progressCircular;
    this.videoTitle = videoTitle;
    this.videoThumbnail = videoThumbnail;
    this.buttonWatchMore = buttonWatchMore;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDailyMotionBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // textAuthor is checked first and buttonWatchMore last, so when several views are absent the
    // message names the earliest one in this order.
    missingId: {
      id = R.id.textAuthor;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      SimpleDraweeView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.videoTitle;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.videoThumbnail;
      ImageView videoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnail == null) {
        break missingId;
      }

      // The lookup uses the snake_case id button_watch_more, while the field and local use its
      // camel-case form.
      id = R.id.button_watch_more;
      TextView buttonWatchMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonWatchMore == null) {
        break missingId;
      }
      // Built only once all seven lookups return non-null; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new CardDailyMotionBinding((ConstraintLayout) rootView, textAuthor, imageAvatar,
          playerContainer, progressCircular, videoTitle, videoThumbnail, buttonWatchMore);
    }
    // Reached only after a break; id still holds the failed lookup and becomes its resource name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
