/*
 * Loads an image into a Fresco drawee at the view's own pixel size, asking the Thumbor builder for
 * exactly that size with smart cropping and WebP output. If the view has no size yet, loading
 * waits for a pre-draw listener that removes itself once both dimensions are positive.
 * loadResizedImage then builds a progressive request with matching resize options and installs it
 * as the view's controller.
 */
package com.weldetra.android.trion.utils;

import android.net.Uri;
import android.view.ViewTreeObserver;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.pollexor.ThumborUrlBuilder;

public class FrescoUtil {

  public static void loadImage(SimpleDraweeView imageView, ThumborUrlBuilder thumbor) {
    // No fallback URL is passed, so the address comes only from the Thumbor builder.
    loadImageOnLayout(imageView, null, thumbor);
  }

  private static void loadImageOnLayout(
      final SimpleDraweeView imageView, final String url, final ThumborUrlBuilder thumbor) {

    // A null view is silently ignored.
    if (imageView != null) {
      final int width = imageView.getWidth();
      final int height = imageView.getHeight();
      if (width == 0 || height == 0) {
        // Not measured yet: wait for the first pass that has a size
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
          @Override public boolean onPreDraw() {
            ViewTreeObserver vto = imageView.getViewTreeObserver();
            // The observer is fetched again and checked because calling remove on a dead
            // ViewTreeObserver throws IllegalStateException.
            if (vto.isAlive()) {
              int width = imageView.getWidth();
              int height = imageView.getHeight();
              if (width > 0 && height > 0) {
                // Removed before loading, so each deferred call loads at most once.
                vto.removeOnPreDrawListener(this);
                // A view laid out at 300x200 requests resize(300, 200), so the server scales the
                // image to the drawee's exact size.
                String realUrl = thumbor != null ? thumbor.resize(width, height).smart()
                        .filter(ThumborUrlBuilder.format(ThumborUrlBuilder.ImageFormat.WEBP)).toUrl() : url;
                FrescoUtil.loadResizedImage(imageView, realUrl, width, height);
              }
            }
            // Returning true lets the frame draw even while the view is still waiting for a size.
            return true;
          }
        });
      } else {
        String realUrl = thumbor != null ? thumbor.resize(width, height).smart()
                .filter(ThumborUrlBuilder.format(ThumborUrlBuilder.ImageFormat.WEBP)).toUrl() : url;
        loadResizedImage(imageView, realUrl, width, height);
      }
    }
  }

  public static void loadResizedImage(SimpleDraweeView simpleDraweeView,
      String url, int reqWidth, int reqHeight) {

    ImageRequest imageRequest = ImageRequestBuilder
        .newBuilderWithSource(Uri.parse(url))
        .setProgressiveRenderingEnabled(true)
        .setResizeOptions(new ResizeOptions(reqWidth, reqHeight))
        .build();

    DraweeController controller = Fresco.newDraweeControllerBuilder()
        .setOldController(simpleDraweeView.getController())
        .setImageRequest(imageRequest)
        .build();

    simpleDraweeView.setController(controller);
  }
}
