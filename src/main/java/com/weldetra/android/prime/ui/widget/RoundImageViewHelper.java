/*
 * Shows a circular image in an ImageView. A null or empty url leads to an optional bundled default
 * picture that is rounded here. Any other url is fetched by Picasso, sized to the view, rounded
 * and center cropped. In both cases the view is made visible once it has an image.
 */
package com.weldetra.android.prime.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.weldetra.android.prime.R;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * A utility class that helps us to load the round image
 */
public class RoundImageViewHelper {

  /**
   * Rounds a bitmap and set it to the ImageView
   */
  private static void showRoundBitmap(final ImageView view, final Bitmap bitmap) {

    final Bitmap roundedBitmap = ImageHelper.getRoundedBitmap(bitmap);

    // The rounded bitmap is applied through post, so the change runs on the view's UI thread.
    view.post(new Runnable() {
      @Override public void run() {
        view.setVisibility(View.VISIBLE);
        view.setImageBitmap(roundedBitmap);
      }
    });
  }

  public static void loadRoundImage(final ImageView view, String url,
                                    boolean isDefaultImageRequired) {
    if (TextUtils.isEmpty(url)) {
      showDefaultImage(view, isDefaultImageRequired);
    } else {
      Picasso.with(view.getContext())
        .load(url)
        .fit()
        .transform(new ImageHelper.RoundTransformation())
        .centerCrop()
        .into(view, new Callback() {
          @Override public void onSuccess() {
            view.setVisibility(View.VISIBLE);
          }

          // A failed load leaves the view's visibility as it was.
          @Override public void onError() {

          }
        });
    }
  }


  private static void showDefaultImage(ImageView view, boolean isDefaultImageRequired) {
    // Without a required default, the view is left untouched.
    if (isDefaultImageRequired) {
      Bitmap defaultBitmap = BitmapFactory.decodeResource(
          view.getContext().getResources(), R.drawable.drawer_default_user);
      showRoundBitmap(view, defaultBitmap);
    }
  }
}
