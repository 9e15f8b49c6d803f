/*
 * Draws a text view inside a rounded pill whose fill, border and text colours switch with the
 * view's selected state. The constructor reads six colours and the initial selected flag from
 * styled attributes, falling back to white text, a transparent fill and the view's current text
 * colour. setColor replaces that accent colour and rebuilds the same defaults through
 * updateColors. onDraw paints a filled and then a stroked round rectangle in the colours of the
 * current state, applies the matching text colour, and lets the text view draw its text on top.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.ResourceUtil;

public class GLRaisedPillButton extends AppCompatTextView {

  /**
   * Static, so one rectangle is shared by every instance; onDraw resets its bounds on each draw
   * before using it.
   */
  public static RectF pillRect;
  /**
   * Shared by all instances and created lazily in onDraw; its style and colour are set again
   * before each rectangle is drawn.
   */
  public static Paint pillPaint;
  @ColorInt public Integer textColorSelected;
  @ColorInt public Integer textColorUnselected;
  @ColorInt public Integer fillColorSelected;
  @ColorInt public Integer fillColorUnselected;
  @ColorInt public Integer borderColorSelected;
  @ColorInt public Integer borderColorUnselected;
  /**
   * When non-null, replaces the current text colour as the accent returned by getCurrentColor.
   */
  public Integer customColor;
  /**
   * Radius in pixels after conversion in setCornerRadius; null makes onDraw use half the pill
   * height.
   */
  public Integer cornerRadius;

  /**
   * Display density truncated to an int, so a density of 2.75 gives 2; it scales the padding and
   * the stroke width.
   */
  public final int density = (int) getResources().getDisplayMetrics().density;

  public GLRaisedPillButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GLRaisedPillButton(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, 0);

    final TypedArray a =
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.GLRaisedPillButton, 0,
            R.style.PillButton);

    try {
      textColorSelected =
          (a.getColor(5, getResources().getColor(R.color
              .white)));
      // customColor is still null during construction, so these fallbacks use the text colour
      // already applied from the XML attributes.
      textColorUnselected =
          (a.getColor(6, getCurrentColor()));
      fillColorSelected =
          (a.getColor(2, getCurrentColor()));
      fillColorUnselected =
          (a.getColor(3,
              getResources().getColor(R.color.transparent)));
      borderColorSelected =
          (a.getColor(0, getCurrentColor()));
      borderColorUnselected =
          (a.getColor(1, getCurrentColor()));

      setSelected(a.getBoolean(4, false));
    } finally {
      a.recycle();
    }

  }

  /**
   * onDraw calls setTextColor, so without a custom colour this returns whichever state colour was
   * last applied to the text.
   */
  private int getCurrentColor() {
    return customColor == null ? getCurrentTextColor() : customColor;
  }

  /**
   * Overwrites all six colours with the constructor's defaults, built from getCurrentColor at call
   * time, discarding values passed to the individual setters.
   */
  public final void updateColors() {
    setTextColorUnselected(getCurrentColor());
    setTextColorSelected(getResources().getColor(R.color.white));
    setFillColorSelected(getCurrentColor());
    setFillColorUnselected(getResources().getColor(R.color.transparent));
    setBorderColorSelected(getCurrentColor());
    setBorderColorUnselected(getCurrentColor());
  }

  public Integer getBorderColorSelected() {
    return borderColorSelected;
  }

  public void setBorderColorSelected(Integer selectedBorderColor) {
    this.borderColorSelected = selectedBorderColor;
  }

  public Integer getBorderColorUnselected() {
    return borderColorUnselected;
  }

  public void setBorderColorUnselected(Integer unselectedBorderColor) {
    this.borderColorUnselected = unselectedBorderColor;
  }

  /**
   * Rebuilds every colour from the new accent; call single setters afterwards to override one. No
   * redraw is requested here, so the change appears at the next draw.
   */
  public void setColor(int color) {
    customColor = color;
    updateColors();
  }

  public Integer getCornerRadius() {
    return cornerRadius;
  }

  /**
   * The value passed is run through ResourceUtil.dpToPx before storing, so getCornerRadius returns
   * the converted value, not the one given.
   */
  public void setCornerRadius(Integer cornerRadius) {
    if (cornerRadius == null) {
      this.cornerRadius = null;
    } else {
      this.cornerRadius = new ResourceUtil(getContext()).dpToPx(cornerRadius);
    }
  }

  public Integer getFillColorSelected() {
    return fillColorSelected;
  }

  public void setFillColorSelected(Integer selectedFillColor) {
    this.fillColorSelected = selectedFillColor;
  }

  public Integer getFillColorUnselected() {
    return fillColorUnselected;
  }

  public void setFillColorUnselected(Integer unselectedFillColor) {
    this.fillColorUnselected = unselectedFillColor;
  }

  public Integer getTextColorSelected() {
    return textColorSelected;
  }

  public void setTextColorSelected(Integer selectedTextColor) {
    this.textColorSelected = selectedTextColor;
  }

  public Integer getTextColorUnselected() {
    return textColorUnselected;
  }

  public void setTextColorUnselected(Integer unselectedTextColor) {
    this.textColorUnselected = unselectedTextColor;
  }

  @Override public final void onDraw(final Canvas canvas) {
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    // Reached only if all six colours were set to null through the setters, since the constructor
    // fills every one.
    if (textColorUnselected == null && textColorSelected == null
        && borderColorSelected == null && borderColorUnselected == null
        && fillColorSelected == null && fillColorUnselected == null) {
      updateColors();
    }

    // The first instance to draw creates the shared paint, so the stroke width comes from that
    // instance's density.
    if (pillPaint == null) {
      pillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      pillPaint.setStrokeWidth(density * 2);
      pillRect = new RectF(0, 0, 0, 0);
    }
    final int xPadding = density * 2;
    final int yPadding = density * 2;

    final int pillTop = yPadding;
    // Example: density 2 on a 100 px tall canvas gives padding 4, a pill from 4 to 96 and a
    // default radius of 46, which makes the ends semicircles.
    final int pillHeight = canvas.getHeight() - (2 * yPadding);
    final float pillBottom = pillTop + pillHeight;
    float cornerRadius = (pillBottom - pillTop) / 2;

    if (this.cornerRadius != null) {
      cornerRadius = this.cornerRadius;
    }

    // Insetting by twice the density keeps the stroke, centred on the edge and twice the density
    // wide, inside the canvas.
    pillRect.set(xPadding, pillTop, canvas.getWidth() - xPadding, pillBottom);
    if (isSelected()) {
      pillPaint.setStyle(Paint.Style.FILL);
      pillPaint.setColor(fillColorSelected);
      canvas.drawRoundRect(pillRect, cornerRadius, cornerRadius, pillPaint);

      pillPaint.setStyle(Paint.Style.STROKE);
      pillPaint.setColor(borderColorSelected);
      canvas.drawRoundRect(pillRect, cornerRadius, cornerRadius, pillPaint);
      // Applied ahead of super.onDraw so the text drawn below uses the current state's colour.
      setTextColor(textColorSelected);
    } else {
      pillPaint.setStyle(Paint.Style.FILL);
      pillPaint.setColor(fillColorUnselected);
      canvas.drawRoundRect(pillRect, cornerRadius, cornerRadius, pillPaint);

      pillPaint.setStyle(Paint.Style.STROKE);
      pillPaint.setColor(borderColorUnselected);
      canvas.drawRoundRect(pillRect, cornerRadius, cornerRadius, pillPaint);
      setTextColor(textColorUnselected);
    }

    super.onDraw(canvas);
  }
}
