/*
 * Lays out children left to right in rows, wrapping to a new row when a child's spaceNeeded plus
 * right padding exceeds the width, and shifts each row right by half its leftover width. onMeasure
 * walks the children with the same wrapping rule to find the height. onLayout repeats the walk,
 * recording each visible child's bounds in childBounds and each row's offset in rowOffsets, keyed
 * by the row's top. It then places the children in a second pass. GONE children take no space.
 */
package com.weldetra.android.trion.widget;

import app.text.IconPathHelpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.compose.runtime.ArithmeticAndStringHelpers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class displays a horizontal flow layout of items, but centered when placed.
 */
public class CentralizedHorizontalFlowLayout extends RelativeLayout {

  /**
   * Maps each row's top position to half of that row's leftover width; it is cleared and rebuilt
   * on every onLayout.
   */
  public final HashMap<Integer, Integer> rowOffsets = new HashMap<>();

  /**
   * Flat list of five entries per visible child, read back by the second pass as row key, then
   * left, top, right and bottom before the row offset is added.
   */
  public final ArrayList<Integer> childBounds = new ArrayList<>();

  public CentralizedHorizontalFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public final void onLayout(boolean isChanged, int l, int t, int r, int b) {
    int measuredWidth;
    int measuredHeight;

    int startPosition = getPaddingLeft();

    int topPosition = getPaddingTop();
    int currentMargin = 0;
    int currentSpacer = 0;
    int topMargin = 0;
    int bottomMargin = 0;
    int currentHeight = 0;
    rowOffsets.clear();
    childBounds.clear();

    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        measuredWidth = child.getMeasuredWidth();
        measuredHeight = child.getMeasuredHeight();
        currentMargin = 0;
        currentSpacer = 0;
        topMargin = 0;
        bottomMargin = 0;

        if (child.getLayoutParams() != null
            && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
          currentMargin = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin;
          currentSpacer = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).rightMargin;
          topMargin = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin;
          bottomMargin = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;
        }

        int spaceNeeded = IconPathHelpers.sumFour(startPosition, currentMargin, measuredWidth, currentSpacer);
        // A first child wider than the row also takes this branch, but currentHeight is still 0,
        // so topPosition does not move and the child stays on the first row.
        if (spaceNeeded + getPaddingRight() > r - l) {
          startPosition = getPaddingLeft();
          topPosition += currentHeight;
          // The new row's height starts from this child alone; the else branch grows it to the
          // tallest child plus vertical margins.
          currentHeight = measuredHeight + topMargin + bottomMargin;
        } else {
          currentHeight =
              Math.max(currentHeight, topMargin + measuredHeight + bottomMargin);
        }

        int leftPos = ArithmeticAndStringHelpers.addToListAndSum(topPosition, childBounds, startPosition, currentMargin);
        int topPos = ArithmeticAndStringHelpers.addToListAndSum(leftPos, childBounds, topMargin, topPosition);
        childBounds.add(topPos);
        childBounds.add(leftPos + measuredWidth);
        childBounds.add(topPos + measuredHeight);
        startPosition += currentMargin + measuredWidth + currentSpacer;
        // Adding back currentSpacer leaves the last child's right margin out of the used width;
        // the put repeats for every child, so each row keeps its last child's value. Example:
        // width 300, no padding or margins, two 100 px children end at 200, giving an offset of
        // 50, so the row spans 50 to 250.
        int offset = r - l - startPosition + currentSpacer;
        rowOffsets.put(topPosition, offset / 2);
      }
    }
    // bounds are stored for visible children only, five values each
    int index = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        // Skipping GONE children here, as in the first loop, keeps index aligned with the
        // five-entry groups.
        int offset = rowOffsets.get(childBounds.get(index * 5));
        child.layout(childBounds.get(index * 5 + 1) + offset,
            childBounds.get(index * 5 + 2),
            childBounds.get(index * 5 + 3) + offset,
            childBounds.get(index * 5 + 4));
        index++;
      }
    }
  }

  @Override public final void onMeasure(int widthMeasureSpec,
      int heightMeasureSpec) {
    // RelativeLayout's onMeasure measures the children, which the loop below needs for their
    // measured sizes; the dimension it sets is replaced below.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // The width is always the spec size, whatever the mode.
    int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
    int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

    int measuredWidth;
    int measuredHeight;

    int startPosition = getPaddingLeft();

    int topPosition = getPaddingTop();
    int currentMargin = 0;
    int currentSpacer = 0;
    int topMargin = 0;
    int bottomMargin = 0;
    int currentHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        measuredWidth = child.getMeasuredWidth();
        measuredHeight = child.getMeasuredHeight();
        currentMargin = 0;
        currentSpacer = 0;
        topMargin = 0;
        bottomMargin = 0;

        if (child.getLayoutParams() != null
            && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
          currentMargin =
              ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).leftMargin;
          currentSpacer =
              ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).rightMargin;
          topMargin = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin;
          bottomMargin = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).bottomMargin;
        }

        int spaceNeeded = IconPathHelpers.sumFour(startPosition, currentMargin, measuredWidth, currentSpacer);
        if (spaceNeeded + getPaddingRight() > maxWidth) {
          startPosition = getPaddingLeft();
          topPosition += currentHeight;
          currentHeight = topMargin + measuredHeight + bottomMargin;
        } else {
          currentHeight =
              Math.max(currentHeight, topMargin + measuredHeight + bottomMargin);
        }

        startPosition =
            IconPathHelpers.sumFour(currentMargin, measuredWidth, currentSpacer, startPosition);
      }
    }

    // Top of the last row plus its height plus bottom padding. Example: rows 40 and 30 tall with 8
    // px top and bottom padding give 86; AT_MOST 200 yields 86, and EXACTLY 200 yields 200.
    int measuredHeight2 = getPaddingBottom() + currentHeight + topPosition;
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    // use the content height when unspecified, or when limited and it fits
    if (heightMode == MeasureSpec.UNSPECIFIED || (heightMode == MeasureSpec.AT_MOST
        && measuredHeight2 < maxHeight)) {
      setMeasuredDimension(maxWidth, measuredHeight2);
    } else {
      setMeasuredDimension(maxWidth, maxHeight);
    }
  }

}
