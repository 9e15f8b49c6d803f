/*
 * Binds one history record row: a ConstraintLayout root with nine child views, among them two
 * Chronometers, an icon, a remove button and five TextViews. inflate builds it from
 * item_history_record and forwards to bind. bind finds the nine children in a fixed order and
 * fails fast on the first missing id. The binding only caches references; starting or stopping the
 * chronometers is up to whoever holds it.
 */
package com.weldetra.android.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemHistoryRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Chronometer durationChronometer;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final Chronometer extraTimer;

  @NonNull
  public final ImageView removeButton;

  /**
   * Constructor order is time, title, duration chronometer, icon, note, duration text, extra text,
   * extra timer, remove, which differs from the field order. Five TextView slots and two
   * Chronometer slots let a swapped argument compile, so durationChronometer and extraTimer must
   * be passed in exactly these positions.
   */
  public ItemHistoryRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView timeText, @NonNull TextView titleText,
      @NonNull Chronometer durationChronometer, @NonNull ImageView iconImage,
      @NonNull TextView noteText,
      @NonNull TextView durationText,
      @NonNull TextView extraText,
      @NonNull Chronometer extraTimer,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.durationChronometer = durationChronometer;
    this.iconImage = iconImage;
    this.noteText = noteText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.durationText = durationText;
    this.extraText = extraText;
    this.extraTimer = extraTimer;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This returns the item root rather than parent because attach is false. When attachToParent
    // is true, the root is added after inflation, so a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_history_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryRecordBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Nine lookups run in constructor order. For example, if duration_text is absent, five lookups
    // succeed before it fails, id still holds duration_text at the break, and extra_text,
    // extra_timer and remove_button are never searched.
    missingId: {
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.duration_chronometer;
      Chronometer durationChronometer = ViewBindings.findChildViewById(rootView, id);
      if (durationChronometer == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.extra_timer;
      Chronometer extraTimer = ViewBindings.findChildViewById(rootView, id);
      if (extraTimer == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }
      // A ClassCastException here means the layout's root is not a ConstraintLayout; every child
      // was already found by this point.
      return new ItemHistoryRecordBinding((ConstraintLayout) rootView, timeText, titleText,
          durationChronometer, iconImage, noteText, durationText, extraText, extraTimer, removeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
