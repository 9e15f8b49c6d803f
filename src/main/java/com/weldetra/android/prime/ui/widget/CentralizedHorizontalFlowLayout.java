/*
 * Places visible children left to right in rows and starts a new row when the next child, with its
 * margins and the right padding, would pass the width. Each row is then shifted so its leftover
 * space is split evenly on both sides. onMeasure walks the rows against the spec width to find its
 * own height, using child sizes from super.onMeasure. onLayout repeats the same walk against the
 * laid-out width, stores each child's box and a shift for each row, then places the children in a
 * second pass. GONE children take no space.
 */
package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A layout that arranges its children in rows from left to right, wrapping to a new row
 * when a child does not fit, and centers each row horizontally.
 */
public class CentralizedHorizontalFlowLayout extends RelativeLayout {

  /**
   * Maps each row's top y to the horizontal shift that centers that row. It is rebuilt on every
   * layout.
   */
  private final HashMap<Integer, Integer> rowOffsets = new HashMap<>();
  /**
   * Holds five ints for each visible child, in order: row top, left, top, right and bottom, all
   * before centering.
   */
  private final ArrayList<Integer> childBounds = new ArrayList<>();

  public CentralizedHorizontalFlowLayout(Context context) {
    super(context);
  }

  public CentralizedHorizontalFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CentralizedHorizontalFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // RelativeLayout measures the children first, because the row walk reads their measured sizes.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);

    int totalHeight;
    int currentLineY = getPaddingTop();
    int currentLineX = getPaddingLeft();
    int currentLineHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);

      if (child.getVisibility() == GONE) {
        continue;
      }

      int width1 = child.getMeasuredWidth();
      int height1 = child.getMeasuredHeight();

      int leftMargin = 0;
      int topMargin = 0;
      int rightMargin = 0;
      int bottomMargin = 0;
      if (child.getLayoutParams() != null
          && child.getLayoutParams() instanceof MarginLayoutParams) {
        MarginLayoutParams marginParams = (MarginLayoutParams) child.getLayoutParams();
        leftMargin = marginParams.leftMargin;
        topMargin = marginParams.topMargin;
        rightMargin = marginParams.rightMargin;
        bottomMargin = marginParams.bottomMargin;
      }

      // Example: width 300, no padding, x at 200, and a child 80 wide with margins of 10 and 10
      // gives 300, which is not over 300, so the child stays on the row. For the first child the
      // line height is still 0, so a wrap there leaves y unchanged.
      if (currentLineX + leftMargin + width1 + rightMargin + getPaddingRight() > width) {
        currentLineX = getPaddingLeft();
        currentLineY += currentLineHeight;
        currentLineHeight = topMargin + height1 + bottomMargin;
      } else {
        currentLineHeight = Math.max(currentLineHeight, topMargin + height1 + bottomMargin);
      }

      currentLineX += leftMargin + width1 + rightMargin;
    }

    // The last row's height is added here because the loop adds a row's height only when the next
    // row starts.
    totalHeight = currentLineY + currentLineHeight + getPaddingBottom();

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int myHeight;

    // EXACTLY always takes the spec height. AT_MOST takes it only when the content reaches it, so
    // a spec of 500 with content of 320 gives 320. UNSPECIFIED takes the content height. The width
    // is always the spec size.
    if (heightMode == MeasureSpec.EXACTLY || (
      heightMode == MeasureSpec.AT_MOST && totalHeight >= height)) {
      myHeight = height;
    } else {
      myHeight = totalHeight;
    }

    setMeasuredDimension(width, myHeight);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int x = getPaddingLeft();
    int y = getPaddingTop();

    // onLayout can run many times, so the state left by the last pass is cleared.
    rowOffsets.clear();
    childBounds.clear();
    int currentLineHeight = 0;


    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);

      if (child.getVisibility() == GONE) {
        continue;
      }

      int width1 = child.getMeasuredWidth();
      int height1 = child.getMeasuredHeight();

      int leftMargin = 0;
      int topMargin = 0;
      int rightMargin = 0;
      int bottomMargin = 0;
      if (child.getLayoutParams() != null
          && child.getLayoutParams() instanceof MarginLayoutParams) {
        MarginLayoutParams marginParams = (MarginLayoutParams) child.getLayoutParams();
        leftMargin = marginParams.leftMargin;
        topMargin = marginParams.topMargin;
        rightMargin = marginParams.rightMargin;
        bottomMargin = marginParams.bottomMargin;
      }

      // Uses the same wrap rule as onMeasure, but against the actual width r - l.
      if (x + leftMargin + width1 + rightMargin + getPaddingRight() > (r - l)) {
        x = getPaddingLeft();
        y += currentLineHeight;
        currentLineHeight = topMargin + height1 + bottomMargin;
      } else {
        currentLineHeight = Math.max(currentLineHeight, topMargin + height1 + bottomMargin);
      }

      // row top, left, top, right, bottom
      childBounds.add(y);
      childBounds.add(x + leftMargin);
      childBounds.add(y + topMargin);
      childBounds.add(x + leftMargin + width1);
      childBounds.add(y + topMargin + height1);

      x += leftMargin + width1 + rightMargin;
      // the last child of a row leaves the final offset that centers the row
      int offset = ((r - l) - x + rightMargin - getPaddingRight()) / 2;
      // Rows are keyed by their top y, so each child overwrites the offset, and the last child of
      // the row decides it. Example: width 300 with no right padding, with x at 250 after a right
      // margin of 10, gives (300 - 250 + 10) / 2 = 30.
      rowOffsets.put(y, offset);
    }

    // bounds are stored only for visible children
    int index = 0;
    // index counts only visible children, so it lines up with the boxes stored above at five ints
    // per child.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);

      if (child.getVisibility() == GONE) {
        continue;
      }

      int childY = childBounds.get(index * 5);
      int offset = rowOffsets.get(childY);

      // Only the left and right edges get the row shift; the top and bottom stay as computed.
      child.layout(childBounds.get(index * 5 + 1) + offset, childBounds.get(index * 5 + 2),
        childBounds.get(index * 5 + 3) + offset, childBounds.get(index * 5 + 4));
      index++;
    }
  }
}
