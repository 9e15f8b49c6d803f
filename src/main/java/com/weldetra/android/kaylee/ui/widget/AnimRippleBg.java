/*
 * Draws a fading circle that grows behind the children while showAnimation is set. Each draw
 * paints one frame and posts invalidator to run after frameDelay ms. rippleProgress counts frames,
 * and once frames times frameDelay reach rippleDuration it resets to 0 so the ripple starts over.
 * The radius is worked out from the progress between radiusMin and radiusMax, and onSizeChanged
 * sets radiusMax to half the larger side.
 */
package com.weldetra.android.kaylee.ui.widget;

import app.text.IconPathHelpers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.compose.material.ripple.PostedTaskRunnable;

public class AnimRippleBg extends FrameLayout{
    public final Paint paint;
    public final Handler handler;
    public boolean showAnimation;
    public final int frameDelay;
    public int rippleDuration;
    public int rippleProgress;
    public float radiusMin;
    public float radiusMax;
    public final int maxAlpha = 90;
    public final PostedTaskRunnable invalidator;
    public static final int DEFAULT_VALUE = 0;

    public AnimRippleBg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, -1);
        showAnimation = false;

        frameDelay = 10;
        rippleDuration = 800;
        rippleProgress = 0;
        radiusMin = 0;
        radiusMax = 0;
        invalidator = new PostedTaskRunnable(this, 11);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(maxAlpha);

        handler = new Handler();
        setWillNotDraw(false);
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        if (showAnimation) {
            // With the defaults a ripple lasts 800 / 10 = 80 frames; at progress 80 the cycle
            // resets and requests one more draw instead of posting.
            if (rippleDuration <= rippleProgress * frameDelay) {
                rippleProgress = 0;
                invalidate();
                return;
            }
            handler.postDelayed(invalidator, frameDelay);
            float x = canvas.getWidth() / 2;
            float y = canvas.getHeight() / 2;
            // For example, progress 40 gives 40 * 10 / 800 = 0.5 of the cycle.
            float progressRate = ((float) rippleProgress * frameDelay) / rippleDuration;
            float radiusX = IconPathHelpers.scaleAndOffset(radiusMax, radiusMin, progressRate, radiusMin);

            // Ripple circle
            canvas.drawCircle(x, y, radiusX, paint);

            //ripple alpha
            float alphaProgressRate = ((float) rippleProgress * frameDelay) / rippleDuration;
            // The alpha is set after drawing, so it applies to the next frame. It stays at
            // maxAlpha for the first 60% of the cycle, then falls linearly; for example, rate 0.8
            // gives 90 - 72 = 18.
            if (alphaProgressRate > 0.6f) {
                paint.setAlpha((int) (maxAlpha - alphaProgressRate * maxAlpha));
            } else {
                paint.setAlpha(maxAlpha);
            }
            rippleProgress++;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before the float assignment: a 301x200 view gives 150, not
        // 150.5.
        radiusMax = Math.max(w, h) / 2;
        // radiusMin is kept only while it stays below the new radiusMax; otherwise it falls back
        // to 0.
        radiusMin = radiusMax > radiusMin ? radiusMin : 0;
        invalidate();
    }

    public void setRippleColor(int color) {
        paint.setColor(color);
    }

    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
        invalidate();
    }

    public void setRippleDuration(int rippleDuration) {
        this.rippleDuration = rippleDuration;
    }

    public void setRediusMin(float rediusMin) {
        // Only a positive minimum is accepted, and once the size is known it must also be below
        // radiusMax; other values are ignored.
        if (rediusMin > 0 && (radiusMax <= 0 || radiusMax > rediusMin)) {
            this.radiusMin = rediusMin;
        }
    }
}
