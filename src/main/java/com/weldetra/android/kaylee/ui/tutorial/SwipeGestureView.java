/*
 * Shows a finger drawable centered in a frame and plays a swipe animation on it in a loop while
 * the view is attached to a window. onAttachedToWindow sets the attachedToWindow flag and starts
 * the first run. When a run ends, the image fades out and, 250 ms later on the handler,
 * createAnimation builds the next run. Detaching clears the flag, so the next createAnimation
 * returns null and the loop stops by clearing the image's animation.
 */
package com.weldetra.android.kaylee.ui.tutorial;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetra.android.nurture.R;

public class SwipeGestureView extends FrameLayout {

  ImageView gestureImage;
  boolean attachedToWindow;

  Handler handler = new Handler();

  public SwipeGestureView(Context context) {
    super(context);
    setupViews();
  }

  public SwipeGestureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupViews();
  }

  public SwipeGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupViews();
  }


  private void setupViews() {
    // Clipping is turned off so the image is not cut off at this frame's edges when it is drawn
    // beyond them.
    setClipChildren(false);
    gestureImage = new ImageView(getContext());
    gestureImage.setImageDrawable(getResources().getDrawable(R.drawable.gesture_finger));
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    gestureImage.setLayoutParams(params);
    gestureImage.setScaleType(ImageView.ScaleType.CENTER);
    addView(gestureImage);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attachedToWindow = true;
    gestureImage.startAnimation(createAnimation());
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attachedToWindow = false;
  }

  /**
   * Returns null when detached, and the end-of-run callback treats null as the signal to stop
   * looping.
   */
  protected Animation createAnimation() {
    if (!attachedToWindow) return null;
    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.gesture_swipe);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        gestureImage.animate().alpha(1);
      }

      @Override public void onAnimationEnd(Animation animation) {
        gestureImage.animate().alpha(0);
        // The 250 ms wait leaves a short hidden gap between runs, and the attached flag is checked
        // when the delay runs out rather than now.
        handler.postDelayed(new Runnable() {
          @Override public void run() {
            synchronized(SwipeGestureView.class) {
              if (gestureImage != null) {
                Animation animation = createAnimation();
                if (animation != null) {
                  gestureImage.startAnimation(animation);
                } else {
                  gestureImage.setAnimation(null);
                }
              }
            }
          }
        }, 250);
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
    return animation;
  }
}
