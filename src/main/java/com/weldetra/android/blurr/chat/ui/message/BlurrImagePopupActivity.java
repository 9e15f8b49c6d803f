/*
 * Shows one image full screen on a black background in a pannable, zoomable
 * SubsamplingScaleImageView, with a progress bar until the image is ready or fails to load. The
 * image URI comes from the starting intent's "fullId" extra.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.core.widget.ContentLoadingProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;

public class BlurrImagePopupActivity extends PrimeBaseActivity {
  public Uri imageUri;
  public SubsamplingScaleImageView imageView;
  public ContentLoadingProgressBar progressBar;

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getWindow().setBackgroundDrawableResource(R.color.blurr_black);
    setContentView(R.layout.blurr_image_popup);

    imageView = (SubsamplingScaleImageView) findViewById(R.id.image_popup);
    progressBar = (ContentLoadingProgressBar) findViewById(R.id.image_popup_progress);

    imageView.setPanEnabled(true);
    imageView.setZoomEnabled(true);
    // Double tap zooms to where the image shows at medium density, 160 dpi, and the minimum dpi of
    // 80 caps how far the view can zoom in.
    imageView.setDoubleTapZoomDpi(DisplayMetrics.DENSITY_MEDIUM);
    imageView.setMinimumDpi(DisplayMetrics.DENSITY_MEDIUM / 2);

    Intent intent = getIntent();
    // Without an intent the view is configured but nothing is loaded and the progress bar never
    // shows.
    if (intent == null) return;

    imageUri = intent.getParcelableExtra("fullId");
    Uri previewUri = intent.getParcelableExtra("previewId");

    progressBar.show();

    // Both ready and load error hide the progress bar; a failed load leaves the view empty with no
    // message.
    imageView.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
      @Override public void onReady() {
        progressBar.hide();
      }

      @Override public void onImageLoadError(Exception e) {
        progressBar.hide();
      }
    });

    imageView.setImage(ImageSource.uri(imageUri));
  }

  @Override public final void onPause() {
    super.onPause();
  }

  @Override public final void onResume() {
    super.onResume();
  }
}
