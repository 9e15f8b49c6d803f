/*
 * Color helpers plus a Picasso transformation. blend mixes two colors channel by channel, and
 * withAlpha swaps in a new alpha. BlurTransformation runs each loaded bitmap through a
 * RenderScript blur and releases the source once a different bitmap comes back.
 */
package com.weldetra.android.kaylee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class ColorUtil {

  public static int blend(final int color1, final int color2, final float ratio, final boolean useAlpha) {
    // ratio weights color1 and the rest goes to color2. Blending pure red into pure blue at 0.25
    // gives red 63 and blue 191, because the int casts truncate 63.75 and 191.25.
    final float inverseRatio = 1f - ratio;
    final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
    final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
    final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
    final float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
    // Without useAlpha the result is fully opaque, whatever alpha the inputs have.
    return Color
        .argb(useAlpha ? (int) a : 255, (int) r, (int) g, (int) b);
  }

  public static class BlurTransformation implements Transformation {

    private final Context context;
    private final int radius;

    public BlurTransformation(final Context context, final int radius) {
      this.context = context;
      this.radius = radius;
    }

    @Override
    public Bitmap transform(final Bitmap source) {
      Bitmap blurredBitmap = blur2(source, radius, context);
      // When blur2 cannot start RenderScript it returns the source itself, which must then stay
      // alive.
      if (blurredBitmap != source) {
        source.recycle();
      }
      return blurredBitmap;
    }

    @Override
    public String key() {
      // Picasso caches transformed results by this key, so different radii stay separate entries.
      return "blur(" + radius + ")";
    }
  }

  public static int blend(final int color1, final int color2, final float ratio) {
    return blend(color1, color2, ratio, false);
  }

  /**
   * Returns the color with its alpha replaced by the given fraction, clamped to [0, 1].
   */
  public static int withAlpha(final int color, final float alpha) {
    // An alpha of 0.5 gives round(127.5) = 128, and values outside 0..1 become 0 or 255.
    return Color.argb(Math.round(Math.max(0f, Math.min(alpha, 1.0f)) * 255f),
                      Color.red(color), Color.green(color), Color.blue(color));
  }

  private static Bitmap blur2(Bitmap source, int radius, Context context) {
    Bitmap result = Bitmap.createBitmap(source);
    RenderScript rs;
    try {
      rs = RenderScript.create(context);
    } catch (Exception e) {
      e.printStackTrace();
      return source;
    }

    Allocation input = Allocation.createFromBitmap(rs, source, Allocation.MipmapControl.MIPMAP_FULL,
                                                   Allocation.USAGE_SCRIPT);
    Allocation output = Allocation.createTyped(rs, input.getType());
    // setup the resources
    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    // do the blurring operation
    script.setInput(input);
    script.setRadius(radius);
    script.forEach(output);
    // The blurred pixels are copied into result before the allocations, script and RenderScript
    // context are destroyed.
    output.copyTo(result);
    input.destroy();
    output.destroy();
    script.destroy();
    rs.destroy();
    return result;
  }
}
