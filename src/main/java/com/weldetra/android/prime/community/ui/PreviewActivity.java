/*
 * Reads an image URL from the launching intent and shows it in a zoomable Fresco view. The image
 * is decoded at about screen size rather than full size. The activity closes at once when no URL
 * is given.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.trion.zoomable.ZoomableDraweeView;

/**
 * Shows a fullscreen preview of an image.
 */
public class PreviewActivity extends PrimeBaseActivity {
  private static final String KEY_URL = "keyUrl";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String loadUrl = getIntent().getStringExtra(KEY_URL);
    // TextUtils.isEmpty covers both a missing extra (null) and an empty string; in either case the
    // activity finishes without ever setting a content view.
    if (TextUtils.isEmpty(loadUrl)) {
      finish();
    } else {
      setContentView(R.layout.community_image_preview);
      ZoomableDraweeView imageView = (ZoomableDraweeView) findViewById(R.id.image_view);
      Display display = getWindowManager().getDefaultDisplay();
      Point size = new Point();
      // The display size in pixels becomes the ResizeOptions, so a large image is downsampled
      // toward screen dimensions before decoding.
      display.getSize(size);
      ImageRequest imageRequest =
          ImageRequestBuilder.newBuilderWithSource(Uri.parse(loadUrl))
              .setResizeOptions(new ResizeOptions(size.x, size.y))
              .build();
      PipelineDraweeControllerBuilder controllerBuilder =
          Fresco.newDraweeControllerBuilder().setOldController(imageView.getController());
      DraweeController draweeController = controllerBuilder.setImageRequest(imageRequest).build();
      imageView.setController(draweeController);
    }
  }

  /**
   * The URL is stored under KEY_URL, the key onCreate reads back.
   */
  public static Intent createIntent(Context context, String url) {
    Intent intent = new Intent(context, PreviewActivity.class);
    intent.putExtra(KEY_URL, url);
    return intent;
  }
}
