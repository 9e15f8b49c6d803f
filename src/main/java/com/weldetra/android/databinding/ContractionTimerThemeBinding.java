/*
 * Holds typed references to the twelve child views of the contraction timer page: an animated
 * circle background, a Chronometer, hint and title texts, image buttons and a circular seek bar.
 * Only bind is offered, so a caller supplies a root that is already built. It gets back a binding,
 * or an exception naming the first missing id. The root is kept as a plain View with no cast, so
 * the page root may be any view type.
 */
package com.weldetra.android.databinding;

import com.weldetra.android.meditation.audio.ui.AudioCircularSeekBar;
import android.widget.ImageView;
import android.widget.Chronometer;
import android.widget.TextView;
import android.view.View;
import com.weldetra.android.meditation.audio.ui.MediaCircleBg;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.weldetra.android.nurture.R;

/**
 * Binding for the included R.layout.contraction_timer_theme: the running-contraction page (animated
 * background, timers, hints and buttons).
 */
public final class ContractionTimerThemeBinding implements ViewBinding {
  /**
   * Stored without narrowing its type, unlike the bindings whose bind casts the root; getRoot
   * returns exactly this object.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MediaCircleBg cycleBg;

  @NonNull
  public final TextView timerHint;

  /**
   * A Chronometer, so the time it shows comes from the widget's base and from start and stop calls
   * made by its owner, not from this binding.
   */
  @NonNull
  public final Chronometer contractionTimer;

  @NonNull
  public final TextView maxTimer;

  @NonNull
  public final TextView relieveHint;

  @NonNull
  public final TextView timerButtonHint;

  @NonNull
  public final ImageView timerButton;

  @NonNull
  public final TextView themeTitle;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView infoBtn;

  /**
   * findChildViewById is generic, so a view with this id but a different class would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AudioCircularSeekBar seekBar;

  public ContractionTimerThemeBinding(@NonNull View rootView,
      @NonNull MediaCircleBg cycleBg,
      @NonNull TextView timerHint,
      @NonNull Chronometer contractionTimer,
      @NonNull TextView maxTimer,
      @NonNull TextView relieveHint,
      @NonNull TextView timerButtonHint,
      @NonNull ImageView timerButton,
      @NonNull TextView themeTitle,
      @NonNull ImageView backBtn,
      @NonNull ImageView muteButton,
      @NonNull ImageView infoBtn,
      @NonNull AudioCircularSeekBar seekBar) {
    this.rootView = rootView;
    this.cycleBg = cycleBg;
    this.timerHint = timerHint;
    this.contractionTimer = contractionTimer;
    this.maxTimer = maxTimer;
    this.relieveHint = relieveHint;
    this.timerButtonHint = timerButtonHint;
    this.timerButton = timerButton;
    this.themeTitle = themeTitle;
    this.backBtn = backBtn;
    this.muteButton = muteButton;
    this.infoBtn = infoBtn;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContractionTimerThemeBinding bind(@NonNull View rootView) {
    // The id of the latest lookup; after a break it names the view that was not found.
    int id;
    // Twelve lookups run in field order. With two ids absent, say maxTimer and infoBtn, the break
    // at maxTimer fires first, so only maxTimer is reported and infoBtn is never checked.
    missingId: {
      id = R.id.cycleBg;
      MediaCircleBg cycleBg = ViewBindings.findChildViewById(rootView, id);
      if (cycleBg == null) {
        break missingId;
      }

      id = R.id.timerHint;
      TextView timerHint = ViewBindings.findChildViewById(rootView, id);
      if (timerHint == null) {
        break missingId;
      }

      id = R.id.contractionTimer;
      Chronometer contractionTimer = ViewBindings.findChildViewById(rootView, id);
      if (contractionTimer == null) {
        break missingId;
      }

      id = R.id.maxTimer;
      TextView maxTimer = ViewBindings.findChildViewById(rootView, id);
      if (maxTimer == null) {
        break missingId;
      }

      id = R.id.relieveHint;
      TextView relieveHint = ViewBindings.findChildViewById(rootView, id);
      if (relieveHint == null) {
        break missingId;
      }

      id = R.id.timerButtonHint;
      TextView timerButtonHint = ViewBindings.findChildViewById(rootView, id);
      if (timerButtonHint == null) {
        break missingId;
      }

      id = R.id.timerButton;
      ImageView timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.themeTitle;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.muteButton;
      ImageView muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageView infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.seekBar;
      AudioCircularSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }
      // Reached only after all twelve lookups succeed, so every argument is non-null, matching the
      // NonNull annotations.
      return new ContractionTimerThemeBinding(rootView, cycleBg, timerHint, contractionTimer, maxTimer, relieveHint, timerButtonHint, timerButton, themeTitle, backBtn, muteButton, infoBtn, seekBar);
    }
    // Resolved only on the failure path, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
