/*
 * Draws a tutorial overlay: each draw paints the mask color, flat or as a radial gradient, into an
 * off-screen bitmap, covering either the whole view or a circle. It then clears a hole around
 * targetView and copies the bitmap over the children. The hole is a circle through the target's
 * corners, or with rectMod a rectangle widened by the rect padding fields. Target positions are
 * read in window coordinates and made relative to this view's top. Setters only store values;
 * setTargetView is the only one that also invalidates, so other changes show on the next redraw.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContentHelpers;

import com.weldetra.android.prime.utils.ResourceUtil;

public class HighlightView extends FrameLayout {
  public boolean maskGradient;
  /**
   * 0 means the mask fills the whole view and the gradient radius falls back to a fraction of the
   * width; otherwise the mask is a circle of this radius.
   */
  public int maskRadius;
  public int maskColor;
  public int maskEndColor;
  public boolean rectMod;
  /**
   * Center of the mask circle, used only when maskRadius is non-zero; the gradient is centered on
   * the target instead.
   */
  public int maskCenterX;
  public int maskCenterY;
  // Added to the target's left, top, right and bottom edges when the hole is a rectangle.
  public int rectPaddingLeft;
  public int rectPaddingTop;
  public int rectPaddingRight;
  public int rectPaddingBottom;

  public View targetView; // 触发View

  public HighlightView(Context context, AttributeSet attrs) {
    super(context, attrs);

    maskColor = 0xb3ffffff;
    maskEndColor = 0xe5bbe19c;

    maskRadius = 0;
    rectMod = false;
    maskGradient = false;
    // ViewGroups skip their own drawing by default; clearing the flag lets the mask be painted.
    setWillNotDraw(false);
  }

  @Override
  public final void draw(@NonNull Canvas canvas) {
    super.draw(canvas);

    Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
        Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.TRANSPARENT);
    Canvas circleCanvas = new Canvas(bitmap);

    int[] location = new int[2];
    getLocationInWindow(location);
    // Only the top offset is used: target y is made relative to this view, while target x stays in
    // window coordinates.
    int hiddenTop = location[1];

    int targetWidth = 0;
    int targetHeight = 0;

    float x = 0;
    float y = 0;

    int[] targetViewLocation = new int[2];
    if (targetView != null) {
      targetView.getLocationInWindow(targetViewLocation);
      targetViewLocation[1] = targetViewLocation[1] - hiddenTop;

      targetWidth = targetView.getWidth();
      targetHeight = targetView.getHeight();

      // Center of the target; for example, a 100x40 target at relative (20, 300) gives (70, 320).
      x = targetViewLocation[0] + targetWidth / 2f;
      y = targetViewLocation[1] + targetHeight / 2f;
    }

    Paint maskPaint = new Paint();
    maskPaint.setColor(maskColor);
    if (maskGradient) {
      // With no radius the gradient reaches three quarters of the canvas width, for example 810 px
      // on a 1080 px canvas; beyond that, CLAMP keeps maskEndColor.
      float r = maskRadius == 0 ? canvas.getWidth() * 0.75f : maskRadius;
      maskPaint.setShader(new RadialGradient(x, y, r, maskColor, maskEndColor, Shader.TileMode.CLAMP));
    }

    if (maskRadius == 0) {
      circleCanvas.drawPaint(maskPaint);
    } else {
      circleCanvas.drawCircle(maskCenterX, maskCenterY, maskRadius, maskPaint);
    }

    if (targetView != null) {
      Paint eraser = ContentHelpers.antiAliasPaint(true);
      // CLEAR sets covered pixels to transparent whatever the paint color, so the hole shows the
      // children drawn by super.draw.
      eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      eraser.setARGB(255, 0, 255, 0);

      new ResourceUtil(getContext());


      if (!rectMod) {
        // 使用hypot计算该圆半径
        int r = (int) Math.hypot(targetWidth, targetHeight) / 2;
        circleCanvas.drawCircle(x, y, r, eraser);
      } else {
        // For example, a 100x40 target at (20, 300) with padding -10, -10, 10, 10 gives the rect
        // (10, 290, 130, 350).
        circleCanvas.drawRect(targetViewLocation[0] + rectPaddingLeft,
            targetViewLocation[1] + rectPaddingTop,
            targetViewLocation[0] + targetWidth + rectPaddingRight,
            targetViewLocation[1] + targetHeight + rectPaddingBottom,
            eraser);
      }
    }
    // Drawn after super.draw, so the mask covers the children everywhere except the cleared hole;
    // a new bitmap is allocated on every draw.
    canvas.drawBitmap(bitmap, 0, 0, null);
  }

  /**
   * Returns true for every event, so touches that reach this view are consumed whatever the bounds
   * check finds.
   */
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    if (targetView != null) {
      int[] targetViewLocation = new int[2];
      targetView.getLocationOnScreen(targetViewLocation);

      int radius = targetView.getWidth();
      if (event.getY() >= targetViewLocation[1] && event.getY() <= targetViewLocation[1] + radius
          && event.getX() >= targetViewLocation[0]) {
        event.getX();
      }
    }
    return true;
  }

  public void setMaskRadius(int s) {
    this.maskRadius = s;
  }

  public void setMaskColor(int color) {
    this.maskColor = color;
  }

  public void setMaskEndColor(int color) {
    this.maskEndColor = color;
  }

  public void setMaskGradient(boolean g) {
    this.maskGradient = g;
  }

  // 设置目标控件
  public void setTargetView(View targetView1) {
    this.targetView = targetView1;
    this.invalidate();
  }

  public void setRectMod(boolean rectModFlag) {
    this.rectMod = rectModFlag;
  }

  public void setMaskCenter(int x, int y) {
    this.maskCenterX = x;
    this.maskCenterY = y;
  }

  public void setRectPadding(int left, int top, int right, int bottom) {
    this.rectPaddingLeft = left;
    this.rectPaddingTop = top;
    this.rectPaddingRight = right;
    this.rectPaddingBottom = bottom;
  }
}
