/*
 * Runs one of two deferred UI jobs picked by mode. Mode 0 sends a SettingsActivity back to
 * RootActivity. Any other mode sizes and fills the header image of a TimeToGlowPopup. The target
 * is cast to the type that the mode implies, so a mismatched pair throws ClassCastException.
 * TimeToGlowPopup posts mode 1 to its image view, so the width has already been measured when this
 * runs.
 */
package com.weldetra.android.kaylee.ui.me;

import android.content.Intent;
import android.widget.LinearLayout;

import com.weldetra.android.kaylee.ui.RootActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class ActionRunnable implements Runnable {
  public final Object target;
  public final int mode;

  public ActionRunnable(Object target, int mode) {
    this.mode = mode;
    this.target = target;
  }

  @Override public final void run() {
    switch (this.mode) {
    case 0:

      // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing RootActivity, and
      // finishing the settings screen right after also closes it.
      Intent intent = new Intent((SettingsActivity) target, RootActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      ((SettingsActivity) target).startActivity(intent);
      ((SettingsActivity) target).finish();
    return;

    default:

      int imageWidth = ((TimeToGlowPopup) target).glowImageView.getWidth();
      // Keep the header image at a 328:174 aspect ratio.
      int imageHeight = (int) (imageWidth / 328F * 174F);
      ((LinearLayout.LayoutParams) ((TimeToGlowPopup) target).glowImageView.getLayoutParams()).height = imageHeight;
      ((TimeToGlowPopup) target).glowImageView.setLayoutParams(
      ((LinearLayout.LayoutParams) ((TimeToGlowPopup) target).glowImageView.getLayoutParams()));
      Picasso p = Picasso.with(((TimeToGlowPopup) target).getActivity());
      RequestCreator creator = p.load(2131233744);
      // Resizing to the slot's size makes the bitmap fit the view. For example, a 656 px wide view
      // gives 656 / 328 * 174 = 348 px of height.
      creator.resize(imageWidth, imageHeight);
      creator.into(((TimeToGlowPopup) target).glowImageView, null);
    return;
    }
  }
}
