/*
 * Shows an image fitted to the view and lets the user pinch between 1x and 4x, drag while zoomed
 * and double-tap back to 1x. Every touch goes to both a scale detector and a gesture detector.
 * Their callbacks share the scale field and the transform matrix, and onDraw applies that matrix
 * to the canvas before the hierarchy draws. After each zoom or drag, limitTranslation pulls the
 * translation back so the scaled content still covers the view.
 */
package com.weldetra.android.trion.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeView;

/**
 * A Drawee view whose image fits the view and can be pinched to zoom (1x to 4x), dragged while
 * zoomed, and double-tapped back to its fitted size.
 */
public class ZoomableDraweeView extends DraweeView<GenericDraweeHierarchy> {
  private static final float MAX_SCALE = 4f;

  private final Matrix transform = new Matrix();
  private final ScaleGestureDetector scaleDetector;
  private final GestureDetector gestureDetector;
  /**
   * Tracks the zoom held by transform. It must stay equal to the matrix's scale, because
   * limitTranslation computes its bounds from it.
   */
  private float scale = 1f;

  public ZoomableDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        .build());
    scaleDetector = new ScaleGestureDetector(context,
        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
          @Override public boolean onScale(ScaleGestureDetector detector) {
            // Clamped to 1..4: at scale 3, a pinch factor of 2 gives min(4, 6) = 4.
            float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
            // The matrix takes a relative step: going from 3 to 4 applies 4/3 around the pinch
            // focus.
            float factor = newScale / scale;
            scale = newScale;
            transform.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            limitTranslation();
            invalidate();
            return true;
          }
        });
    gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
      @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
          float distanceY) {
        if (scale <= 1f) {
          return false;
        }
        // The detector reports the previous position minus the current one, so negating it moves
        // the content with the finger.
        transform.postTranslate(-distanceX, -distanceY);
        limitTranslation();
        invalidate();
        return true;
      }

      @Override public boolean onDoubleTap(MotionEvent e) {
        scale = 1f;
        transform.reset();
        invalidate();
        return true;
      }
    });
  }

  /**
   * Keeps the zoomed image covering the view, so it cannot be dragged off screen.
   */
  private void limitTranslation() {
    float[] values = new float[9];
    transform.getValues(values);
    // For a 1000-pixel-wide view at scale 2, minX is -1000, so the x translation is held within
    // -1000..0.
    float minX = getWidth() - getWidth() * scale;
    float minY = getHeight() - getHeight() * scale;
    float x = Math.min(0f, Math.max(minX, values[Matrix.MTRANS_X]));
    float y = Math.min(0f, Math.max(minY, values[Matrix.MTRANS_Y]));
    transform.postTranslate(x - values[Matrix.MTRANS_X], y - values[Matrix.MTRANS_Y]);
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Returning true keeps the view receiving the rest of each gesture.
    scaleDetector.onTouchEvent(event);
    gestureDetector.onTouchEvent(event);
    return true;
  }

  @Override protected void onDraw(Canvas canvas) {
    int saveCount = canvas.save();
    canvas.concat(transform);
    super.onDraw(canvas);
    canvas.restoreToCount(saveCount);
  }
}
