package com.weldetra.android.video.utils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap in software: a box blur of the given radius run three times over the rows and
 * then the columns, which comes close to a Gaussian blur. The source is left unchanged.
 */
public class BlurProcess {

  /**
   * Returns a blurred copy of src, or null for a null source. A radius below 1 gives a plain copy.
   */
  public Bitmap blur(Bitmap src, float radius) {
    if (src == null) {
      return null;
    }
    int w = src.getWidth();
    int h = src.getHeight();
    int[] pixels = new int[w * h];
    src.getPixels(pixels, 0, w, 0, 0, w, h);
    int r = (int) radius;
    if (r >= 1) {
      int[] tmp = new int[w * h];
      for (int pass = 0; pass < 3; pass++) {
        boxBlur(pixels, tmp, w, h, r, true);
        boxBlur(tmp, pixels, w, h, r, false);
      }
    }
    Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    out.setPixels(pixels, 0, w, 0, 0, w, h);
    return out;
  }

  /**
   * One box-blur pass along rows (horizontal) or columns, from in to out. Each output pixel is the
   * mean of the pixels within r of it on that line, edges clamped.
   */
  private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
    int lines = horizontal ? h : w;
    int len = horizontal ? w : h;
    int step = horizontal ? 1 : w;
    for (int line = 0; line < lines; line++) {
      int start = horizontal ? line * w : line;
      long a = 0, red = 0, g = 0, b = 0;
      for (int i = -r; i <= r; i++) {
        int p = in[start + clamp(i, len) * step];
        a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
      }
      int n = 2 * r + 1;
      for (int i = 0; i < len; i++) {
        out[start + i * step] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        int pOut = in[start + clamp(i - r, len) * step];
        int pIn = in[start + clamp(i + r + 1, len) * step];
        a += (pIn >>> 24) - (pOut >>> 24);
        red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
        g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
        b += (pIn & 0xff) - (pOut & 0xff);
      }
    }
  }

  private static int clamp(int i, int len) {
    return i < 0 ? 0 : (i >= len ? len - 1 : i);
  }
}
