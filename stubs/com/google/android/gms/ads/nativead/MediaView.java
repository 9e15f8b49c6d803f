// Stand-in for Google Mobile Ads (MediaView) (not served): a plain frame for an ad's media; it
// shows the main image of the content set on it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
  private MediaContent mediaContent;
  private ImageView.ScaleType scaleType;

  public MediaView(Context context) {
    super(context);
  }

  public MediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MediaContent getMediaContent() {
    return mediaContent;
  }

  /** Shows the content's main image, as the SDK's media view does for an image ad. */
  public void setMediaContent(MediaContent mediaContent) {
    this.mediaContent = mediaContent;
    removeAllViews();
    if (mediaContent != null && mediaContent.getMainImage() != null) {
      ImageView image = new ImageView(getContext());
      image.setImageDrawable(mediaContent.getMainImage());
      if (scaleType != null) image.setScaleType(scaleType);
      addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
  }

  public void setImageScaleType(ImageView.ScaleType scaleType) {
    this.scaleType = scaleType;
  }
}
