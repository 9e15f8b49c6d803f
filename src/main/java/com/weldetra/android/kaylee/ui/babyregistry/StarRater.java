package com.weldetra.android.kaylee.ui.babyregistry;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.google.common.base.Preconditions;

import timber.log.Timber;

/**
 * Draws five stars in a row for a score from 0 to 5. A fractional part shows as a partly filled
 * star. Touches move a preview (tempScore); lifting the finger commits it to score.
 */
public class StarRater extends View {

  private final Paint clearPaint = new Paint();
  private Drawable solidStar;
  private Drawable outlineStar;
  private int starSize;
  private int starSpacing;
  /**
   * score is the committed value. tempScore is what onDraw paints, and it follows the finger while
   * touching.
   */
  private float score = 0;
  private float tempScore = 0;

  public StarRater(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, com.weldetra.android.R.styleable.StarRater);
    // Attribute index 2 is the star size in dp. The fallback of 25 is stored without dp
    // conversion.
    if (typedArray.hasValue(2)) {
      int starSize = typedArray.getInt(2, 0);
      starSize = new ResourceUtil(context).dpToPx(starSize);
      this.starSize = starSize;
    } else {
      starSize = 25;
    }

    // Reached only when the size attribute was given and came out as 0. The solid drawable's
    // intrinsic width then becomes the size.
    if (starSize == 0) {
      // The drawables are not loaded yet, so load the solid star to take its own width
      solidStar = ContextCompat.getDrawable(getContext(), typedArray.getResourceId(1, R.drawable.ic_rate_star_solid));
      starSize = solidStar.getIntrinsicWidth();
    }

    // -1 means the spacing attribute is absent. The default is a third of the star size in integer
    // division, so 30 px gives 10 px.
    int spacing = typedArray.getInt(3, -1);
    if (spacing == -1) {
      starSpacing = starSize / 3;
    } else {
      ResourceUtil resourceUtil = new ResourceUtil(context);
      starSpacing = resourceUtil.dpToPx(spacing);
    }

    int solidResId = typedArray.getResourceId(1, R.drawable.ic_rate_star_solid);
    solidStar = ContextCompat.getDrawable(getContext(), solidResId);

    int outlineResId = typedArray.getResourceId(0, R.drawable.ic_rate_star_outline);
    outlineStar = ContextCompat.getDrawable(getContext(), outlineResId);

    typedArray.recycle();

    // Initialize the paint which will handle partial stars
    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
  }

  public RatePickerListener getRatePickerListener() {
    return ratePickerListener;
  }

  public void setRatePickerListener(RatePickerListener ratePickerListener) {
    this.ratePickerListener = ratePickerListener;
  }

  private RatePickerListener ratePickerListener;

  /**
   * Measures the view and sets the dimensions
   *
   * @param widthMeasureSpec  width measure spec
   * @param heightMeasureSpec height measure spec
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Room for five stars and four gaps, ignoring the measure specs: size 30 and spacing 10 give
    // 190 x 30.
    setMeasuredDimension((starSize * 5) + (starSpacing * 4), starSize);
  }

  /**
   * Set score.
   */
  public void setScore(float value) {
    // Out-of-range values reset to 0 rather than clamp, so 5.5 becomes 0.
    if (value < 0 || value > 5) {
      value = 0;
    }
    score = value;
    // tempScore is set too, so the next draw shows the new value.
    tempScore = value;
    invalidate();
  }

  /**
   * Return current score.
   */
  public float getScore() {
    return score;
  }

  /**
   * Draws the given drawable as stars.
   *
   * @param canvas   canvas to draw on
   * @param drawable Either solidStar or outlineStar
   * @param start    Star index to start on (for clearing purposes)
   * @param count    Star index to stop before
   */
  private void drawStars(Canvas canvas, Drawable drawable, int start, int count) {
    // start must be non-negative and no greater than count; an equal pair draws nothing.
    Preconditions.checkState(start >= 0 && count >= start);
    for (int i = start; i < count; i++) {
      // Star i begins at i * (size + spacing): with 30 and 10, star 2 starts at x = 80.
      int left = i * (starSize + starSpacing);
      drawable.setBounds(left, 0, (left + starSize), starSize);
      drawable.draw(canvas);
    }
  }

  /**
   * Calculate new score based on the x value
   *
   * @param x touch x-value
   * @return score for the given x value
   */
  private int scoreForX(float x) {
    // Only whole stars come back. With a 40 px pitch, x from 1 to 40 gives 1 and x from 41 to 80
    // gives 2, so each star's trailing gap counts toward it. Anything past 200 is capped at 5.
    if (x <= 0) {
      return 0;
    } else {
      float score = (float) Math.ceil(x / (starSize + starSpacing));
      return (int) Math.min(5, score);
    }
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Parcelable instanceState = super.onSaveInstanceState();
    SavedState state = new SavedState(instanceState);
    state.score = this.score;
    return state;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // Assumes the state came from onSaveInstanceState. setScore applies the range check again and
    // redraws.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    setScore(savedState.score);
  }

  /**
   * Handle the touch events so the score updates.
   *
   * @param me touch event
   * @return the result of the default touch handling
   */
  @Override
  public boolean onTouchEvent(MotionEvent me) {

    // Every event updates the preview, but only ACTION_UP commits it. Other actions, cancel
    // included, leave score as it was while the drawing shows tempScore.
    if (this.isClickable()) {
      tempScore = scoreForX(me.getX());
      Timber.v("onTouchEvent Action: " + me.getAction() + " x: " + me.getX() + " tempScore: " + tempScore);
      if (me.getAction() == MotionEvent.ACTION_UP) {
        score = tempScore;
        // A zero score, from touching at or left of the start, is not reported. score is whole
        // here, so the int cast drops nothing.
        if (ratePickerListener != null && score >= 1) {
          ratePickerListener.onScoreSelected((int) score);
        }
      }
      invalidate();
    }
    return super.onTouchEvent(me);
  }

  /**
   * Draws things to the canvas
   *
   * @param canvas canvas to draw on
   */
  @Override
  protected void onDraw(Canvas canvas) {
    if (this.isInEditMode()) {
      return;
    }
    // An offscreen layer makes CLEAR erase only the solid stars drawn into it, not what lies
    // behind the view.
    int saveCount = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

    // Draws up to ceil(tempScore) solid stars: 3.4 draws four, and the fourth is then partly
    // cleared.
    drawStars(canvas, solidStar, 0, (int) Math.ceil(tempScore));

    // If we have a decimal score, we need to clear part of the star
    int integerPart = (int) Math.floor(tempScore);
    // The cut point sits inside star integerPart. With size 30, spacing 10 and a score of 3.4, it
    // is 30*0.4 + 40*3 = 132, so the fourth star (which starts at 120) keeps 12 px.
    float clearStart = starSize * (tempScore - integerPart) + (starSpacing + starSize) * integerPart;
    canvas.drawRect(clearStart, 0, getWidth(), getHeight(), clearPaint);

    // The layer is composited before the outlines are drawn, so the clear never touches them.
    canvas.restoreToCount(saveCount);

    // Outlines start at the partial star, so its cleared part still shows an outline.
    drawStars(canvas, outlineStar, integerPart, 5);
  }

  /**
   * A simple class to hold the saved instance state.
   */
  private static class SavedState extends BaseSavedState {

    public static final Parcelable.Creator<SavedState> CREATOR =
        new Creator<SavedState>() {

          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };

    float score;

    public SavedState(Parcel in) {
      super(in);
      // Read order must match writeToParcel: super state first, then the float.
      score = in.readFloat();
    }

    public SavedState(Parcelable source) {
      super(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeFloat(score);
    }
  }

  public interface RatePickerListener {
    /**
     * star is always 1 to 5.
     */
    void onScoreSelected(int star);
  }
}
