/*
 * Loads a blurred, center-cropped background into an ImageView with Picasso, taking the URL from
 * UserPref and falling back to the bundled app_background drawable when the URL is null or empty.
 * load defers its work with post and uses an explicit resize when the view already has a size,
 * otherwise fit(); applyBlurredBackground follows the same size rule for the local drawable.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class BackgroundImageLoader {
  public static void load(ImageView view, Context context) {
    if (view == null) return;
    // Posting runs the body later on the view's UI-thread queue, giving pending layout a chance to
    // size the view before getWidth and getHeight are read.
    view.post(() -> {
      final String url = new UserPref(context).getBackgroundImageUrl();
      // Cancelling first stops an earlier request for this view from finishing after, and
      // overwriting, the one started now.
      Picasso.with(context).cancelRequest(view);
      if (TextUtils.isEmpty(url)) {
        applyBlurredBackground(view, context);
      } else {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width > 0 && height > 0) {
          Picasso.with(context)
              .load(url)
              .resize(width, height)
              .centerCrop()
              .transform(new ImageHelper.BlurTransformation(context))
              .into(view, new Callback() {
                @Override public void onSuccess() {
                  Timber.v("BackgroundImageLoader: Success");
                }

                @Override public void onError() {
                  applyBlurredBackground(view, context);
                }
              });
        } else {
          // With no size yet, fit() has Picasso wait until the view is measured before it decodes
          // the image.
          Picasso.with(context)
              .load(url)
              .fit()
              .centerCrop()
              .transform(new ImageHelper.BlurTransformation(context))
              .into(view);
        }
      }
    });
  }

  static void applyBlurredBackground(ImageView view, Context context) {
    int width = view.getWidth();
    int height = view.getHeight();
    if (width > 0 && height > 0) {
      Picasso.with(context)
          .load(R.drawable.app_background)
          .resize(width, height)
          .centerCrop()
          .transform(new ImageHelper.BlurTransformation(context))
          .into(view);
    } else {
      Picasso.with(context)
          .load(R.drawable.app_background)
          .fit()
          .centerCrop()
          .transform(new ImageHelper.BlurTransformation(context))
          .into(view);
    }
  }
}
