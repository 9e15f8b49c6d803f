/*
 * Collects the fifteen child views of the kick counter recording page: the belly image and its
 * FrameLayout, a Chronometer, kick count and status texts, hint views and several image and text
 * buttons. Only bind is present. It takes an already built root and looks up each child by id in
 * field order, so the first absent id ends the bind with an exception that names it. The root is
 * stored as a plain View, and each field is set once and never changed.
 */
package com.weldetra.android.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.widget.Chronometer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

/**
 * Binding for the included R.layout.kick_counter_record: the recording page (belly image, kick timer,
 * count and buttons).
 */
public final class KickCounterRecordBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields it is not found by id but supplied by the caller
   * of bind.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView timerButton;

  /**
   * A Chronometer counts up from its base once started; the binding neither sets the base nor
   * starts it.
   */
  @NonNull
  public final Chronometer kickTimer;

  @NonNull
  public final ImageView belly;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final FrameLayout imageLayout;

  /**
   * The binding attaches no click listener to this or any other view; callers do that.
   */
  @NonNull
  public final ImageView undoKickButton;

  @NonNull
  public final TextView resetButton;

  @NonNull
  public final TextView timerButtonHint;

  @NonNull
  public final ImageView protectionImage;

  /**
   * Only this LinearLayout is bound; any children inside it are reached through this layout.
   */
  @NonNull
  public final LinearLayout firstHintLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView kickCountText;

  /**
   * Typed View, so any widget class with the recordingIndicator id passes the lookup, and only
   * View methods are available without a cast.
   */
  @NonNull
  public final View recordingIndicator;

  public KickCounterRecordBinding(@NonNull View rootView,
      @NonNull ImageView timerButton,
      @NonNull Chronometer kickTimer,
      @NonNull ImageView belly,
      @NonNull ImageView backButton,
      @NonNull ImageView infoButton,
      @NonNull FrameLayout imageLayout,
      @NonNull ImageView undoKickButton,
      @NonNull TextView resetButton,
      @NonNull TextView timerButtonHint,
      @NonNull ImageView protectionImage,
      @NonNull LinearLayout firstHintLayout,
      @NonNull TextView statusText,
      @NonNull TextView kickCountText,
      @NonNull View recordingIndicator) {
    this.rootView = rootView;
    this.timerButton = timerButton;
    this.kickTimer = kickTimer;
    this.belly = belly;
    this.backButton = backButton;
    this.infoButton = infoButton;
    this.imageLayout = imageLayout;
    this.undoKickButton = undoKickButton;
    this.resetButton = resetButton;
    this.timerButtonHint = timerButtonHint;
    this.protectionImage = protectionImage;
    this.firstHintLayout = firstHintLayout;
    this.statusText = statusText;
    this.kickCountText = kickCountText;
    this.recordingIndicator = recordingIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static KickCounterRecordBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Fifteen lookups in this order. The order matters only when several ids are missing, since
    // the message always names the earliest one, for example timerButton before kickTimer.
    missingId: {
      id = R.id.timerButton;
      ImageView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.kickTimer;
      Chronometer kickTimer = ViewBindings.findChildViewById(rootView, id);
      if (kickTimer == null) {
        break missingId;
      }

      id = R.id.belly;
      ImageView belly = ViewBindings.findChildViewById(rootView, id);
      if (belly == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.undoKickButton;
      ImageView undoKickButton = ViewBindings.findChildViewById(rootView, id);
      if (undoKickButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.timerButtonHint;
      TextView timerButtonHint = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonHint == null) {
        break missingId;
      }

      id = R.id.protectionImage;
      ImageView protectionImage = ViewBindings.findChildViewById(rootView, id);
      if (protectionImage == null) {
        break missingId;
      }

      id = R.id.firstHintLayout;
      LinearLayout firstHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstHintLayout == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.kickCountText;
      TextView kickCountText = ViewBindings.findChildViewById(rootView, id);
      if (kickCountText == null) {
        break missingId;
      }

      id = R.id.recordingIndicator;
      View recordingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // two TextViews, would compile but bind the wrong views.
      return new KickCounterRecordBinding(rootView, timerButton, kickTimer, belly, backButton, infoButton, imageLayout, undoKickButton, resetButton, timerButtonHint, protectionImage, firstHintLayout, statusText, kickCountText, recordingIndicator);
    }
    // Only the failure path reaches this; the name comes from rootView's Resources in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
