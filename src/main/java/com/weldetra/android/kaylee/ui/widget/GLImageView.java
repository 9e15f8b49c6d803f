/*
 * ImageView that is also its own Picasso Target, so a request's decoded bitmap is set on it
 * directly.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class GLImageView extends ImageView implements Target{

  public GLImageView(Context context) {
    super(context);
  }

  public GLImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GLImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
    setImageBitmap(bitmap);
  }

  /**
   * Both callbacks do nothing, so error and placeholder drawables are never shown and the current
   * image stays.
   */
  @Override public void onBitmapFailed(Drawable errorDrawable) {

  }

  @Override public void onPrepareLoad(Drawable placeHolderDrawable) {

  }
}
