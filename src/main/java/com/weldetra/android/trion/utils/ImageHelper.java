/*
 * Image utilities built on Picasso. Several Transformation classes reshape a loaded bitmap: circle
 * crop, rounded corners, circle with a colored ring, and blur. The loadImage overloads build a
 * Picasso request with an optional placeholder and transformation and load it into an ImageView.
 * cropToCircle does the circle crop for RoundTransformation, RoundWhiteBorderTransformation and
 * getRoundedBitmap. Each transformation recycles its input once it has drawn a new bitmap, so a
 * bitmap must not be used after it is passed in.
 */
package com.weldetra.android.trion.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.compose.runtime.ArithmeticAndStringHelpers;
import androidx.core.content.ContentHelpers;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.weldetra.android.video.utils.BlurProcess;

public class ImageHelper {

  /**
   * Crops to a centered circle whose diameter is the shorter side; key() returns a fixed string,
   * so every instance shares Picasso's cache entries for the same image.
   */
  public static class RoundTransformation implements Transformation {

    public String key() {
      return "round()";
    }

    public Bitmap transform(Bitmap source) {
      Bitmap output = cropToCircle(source);
      return output;
    }
  }

  public static class RoundTransformationWithRadius implements Transformation {
    public final int radius;

    public RoundTransformationWithRadius(int radius) {
      this.radius = radius;
    }

    @Override public Bitmap transform(Bitmap source) {
      // The BitmapShader paints with the source pixels, so drawing the rounded rect copies the
      // image clipped to rounded corners; the rect matches the source size, so CLAMP only affects
      // the edges.
      final Paint paint = ContentHelpers.antiAliasPaint(true);
      paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

      Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);

      RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());

      canvas.drawRoundRect(rect, radius, radius, paint);

      // Picasso expects the input bitmap to be recycled whenever a different bitmap is returned.
      if (source != output) {
        source.recycle();
      }

      return output;
    }

    @Override public String key() {
      return ArithmeticAndStringHelpers.appendIntAndBuild(new StringBuilder("round(radius="), radius, ")");
    }
  }

  public static class RoundWhiteBorderTransformation implements Transformation {
    // By default, a 4 px white border.
    public int borderWidth = 4;

    public int borderColor = Color.WHITE;

    public RoundWhiteBorderTransformation() {
    }

    public RoundWhiteBorderTransformation(int borderWidth, int borderColor) {
      this.borderWidth = borderWidth;
      this.borderColor = borderColor;
    }

    public String key() {
      return "roundWhiteBorder(width=" + borderWidth + ",color=" + borderColor + ")";
    }

    public Bitmap transform(Bitmap source) {
      Bitmap output = cropToCircle(source);
      int width = output.getWidth();
      int height = output.getHeight();
      // cropToCircle has already recycled source, and its output is square, so width equals height
      // here.
      Bitmap borderedOutput = Bitmap.createBitmap(width, height, output.getConfig());

      Canvas canvas = new Canvas(borderedOutput);
      Paint borderedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      borderedPaint.setFilterBitmap(true);
      borderedPaint.setColor(borderColor);
      // A full disc of borderColor is painted first; the image drawn inset by borderWidth on every
      // side leaves a ring of that color. Example: a 100 px circle with borderWidth 4 draws the
      // image into (4,4)-(96,96), scaled down to 92 px across.
      canvas.drawArc(new RectF(0, 0, width, height), 0, 360, true, borderedPaint);

      RectF imageRect = new RectF(borderWidth, borderWidth, width - borderWidth,
          height - borderWidth);

      canvas.drawBitmap(output, new Rect(0, 0, width, height), imageRect, borderedPaint);

      if (output != borderedOutput) {
        output.recycle();
      }

      return borderedOutput;
    }
  }

  /**
   * Picasso transformation that blurs the picture, for backgrounds behind text.
   */
  public static class BlurTransformation implements Transformation {
    public final Context context;

    public BlurTransformation(Context context) {
      this.context = context.getApplicationContext();
    }

    @Override public Bitmap transform(Bitmap source) {
      Bitmap output = new BlurProcess().blur(source, 20f);
      if (output != source) {
        source.recycle();
      }
      return output;
    }

    @Override public String key() {
      return "blur()";
    }
  }

  /**
   * Loads the url into the view through Picasso; an empty url shows the placeholder only.
   */
  public static void loadImage(Context context, String url, Drawable placeholder,
      Transformation transformation, ImageView view) {
    RequestCreator request = Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url);
    if (placeholder != null) {
      request.placeholder(placeholder);
    }
    if (transformation != null) {
      request.transform(transformation);
    }
    request.into(view);
  }

  public static void loadImage(Context context, String url, Transformation transformation,
      ImageView view) {
    loadImage(context, url, null, transformation, view);
  }

  /**
   * Loads a drawable resource; unlike the url overloads, this one never sets a placeholder.
   */
  public static void loadImage(Context context, int resId, Transformation transformation,
      ImageView view) {
    RequestCreator request = Picasso.with(context).load(resId);
    if (transformation != null) {
      request.transform(transformation);
    }
    request.into(view);
  }

  /**
   * Same as the url overload without a placeholder; the Activity is used only as a Context.
   */
  public static void loadImageUrl(Activity activity, String url, Transformation transformation,
      ImageView view) {
    loadImage(activity, url, null, transformation, view);
  }

  /**
   * Delegates to cropToCircle, so source is recycled and must not be used afterwards.
   */
  public static Bitmap getRoundedBitmap(Bitmap source) {
    return cropToCircle(source);
  }

  /**
   * crop the bitmap to a round image
   */
  public static Bitmap cropToCircle(Bitmap source) {
    int sourceWidth = source.getWidth();
    int sourceHeight = source.getHeight();
    float left = 0;
    float top = 0;
    float right = sourceWidth;
    float bottom = sourceHeight;

    // Picks the centered square: a 60x100 source gives top 20 and bottom 80; a 100x60 source gives
    // left 20 and right 80; a square source takes the else branch with left 0 and right equal to
    // its width.
    if (sourceWidth < sourceHeight) {
      top = (sourceHeight - sourceWidth) / 2f;
      bottom = top + sourceWidth;
    } else {
      left = (sourceWidth - sourceHeight) / 2f;
      right = left + sourceHeight;
    }

    int size = Math.min(sourceWidth, sourceHeight);
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    Paint paint = new Paint();
    // The float bounds are truncated: a 101x60 source has left 20.5 -> 20 and right 80.5 -> 80,
    // still 60 px wide.
    final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
    final Rect dst = new Rect(0, 0, size, size);
    final RectF rectF = new RectF(dst);

    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);

    // Clears to transparent, then draws an opaque disc; corner radii equal to the side turn the
    // rounded square into a circle.
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xff424242);
    canvas.drawRoundRect(rectF, size, size, paint);

    // With SRC_IN, the source is kept only where the disc is already opaque, so pixels outside the
    // circle stay transparent and the disc's gray never shows.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(source, src, dst, paint);

    if (output != source) {
      source.recycle();
    }

    return output;
  }
}
