/*
 * Picasso transformation that paints a vertical gradient over a loaded image, from startColor at
 * the top edge to endColor at the bottom edge.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class GradientTransformation implements Transformation {

  /**
   * By default the gradient fades from black at alpha 240 to fully transparent (0).
   */
  int startColor = Color.argb(240, 0, 0, 0);
  int endColor = 0;

  public GradientTransformation() {
  }

  public GradientTransformation(int startColor, int endColor) {
    this.startColor = startColor;
    this.endColor = endColor;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    int width = source.getWidth();
    int height = source.getHeight();
    // Drawing happens on a mutable copy and the source is recycled, so the source bitmap must not
    // be used after transform returns.
    Bitmap result = source.copy(source.getConfig(), true);
    source.recycle();
    Canvas canvas = new Canvas(result);
    LinearGradient shader = new LinearGradient(0, 0, 0, height, startColor, endColor, Shader.TileMode.MIRROR);
    Paint paint = new Paint(Paint.DITHER_FLAG);
    paint.setShader(null);
    paint.setDither(true);
    paint.setFilterBitmap(true);
    paint.setShader(shader);
    canvas.drawPaint(paint);
    return result;
  }

  @Override
  public String key() {
    return "Gradient";
  }

}
