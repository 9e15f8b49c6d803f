/*
 * Keeps the untruncated text in fullText. On the first draw after a change, it measures that text
 * with a StaticLayout at the view's inner width. If the text needs more lines than the maximum, it
 * is shortened at the start, end or middle according to getEllipsize, "..." is added, and the
 * result is shown before drawing. isSettingText marks the internal setText so onTextChanged does
 * not replace fullText with the shortened copy. Listeners hear only when the ellipsized state
 * flips. Line spacing is mirrored into fields so the measuring layouts match the view's own
 * layout.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * A TextView that ellipsizes its text to fit within its maximum number of lines and notifies
 * listeners when the ellipsized state changes.
 */
public class EllipsizingTextView extends AppCompatTextView {

  private static final String ELLIPSIS = "...";

  public interface EllipsizeListener {
    void onEllipsizeChanged();
  }

  /**
   * Notified from onDraw, and only when isEllipsized changes value.
   */
  public final ArrayList<EllipsizeListener> listeners = new ArrayList<>();
  public boolean isEllipsized;
  public boolean isSettingText;
  public boolean needsEllipsize = true;
  public String fullText;
  public float lineSpacingMultiplier = 1.0f;
  public float lineSpacingExtra = 0.0f;

  public EllipsizingTextView(final Context context) {
    super(context);
  }

  @Override public final void onTextChanged(final CharSequence text, final int start,
                                            final int before, final int after) {
    super.onTextChanged(text, start, before, after);

    // Text set from outside becomes the new full text and schedules a fresh measurement on the
    // next draw.
    if (!isSettingText) {
      fullText = text.toString();
      needsEllipsize = true;
    }
  }

  /**
   * Measures with the same paint, inner width and spacing as the view, so its line count predicts
   * what the view will show.
   */
  public final StaticLayout createLayout(String text) {
    return new StaticLayout(text, getPaint(),
        getWidth() - getPaddingLeft() - getPaddingRight(),
        Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
  }

  /**
   * Reads TextView's private max-mode fields by reflection. It returns the limit only when the
   * limit is counted in lines. Any reflection failure returns -1, which onDraw treats as no limit.
   */
  @Override
  public int getMaxLines() {
    try {
      Field mMaxMode = TextView.class.getDeclaredField("mMaxMode");
      mMaxMode.setAccessible(true);

      Field mMaximum = TextView.class.getDeclaredField("mMaximum");
      mMaximum.setAccessible(true);

      Field LINES = TextView.class.getDeclaredField("LINES");
      LINES.setAccessible(true);

      return (mMaxMode.getInt(this) == LINES.getInt(this)) ? mMaximum.getInt(this) : -1;

    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return -1;
  }

  @Override public final void onDraw(final Canvas canvas) {
    if (needsEllipsize) {
      int maxLines = getMaxLines();
      boolean isEllipsized;
      String newText = fullText;
      if (maxLines != -1) {
        StaticLayout layout = createLayout(newText);
        int lineCount = layout.getLineCount();

        if (lineCount > maxLines) {
          // Ellipsize
          isEllipsized = true;

          if (getEllipsize() == TextUtils.TruncateAt.START) {
            // Cut off every character in the beginning until it fits within
            // the number of lines
            int start = layout.getLineStart(lineCount - maxLines - 1);
            newText = fullText.substring(start).trim();

            while (createLayout(ELLIPSIS + newText).getLineCount() > maxLines) {
              int pos = newText.indexOf(' ');

              if (pos == -1) {
                newText = newText.substring(1);
              } else {
                // Cut off the first word
                newText = newText.substring(pos + 1);
              }
            }

            newText = ELLIPSIS + newText;

          } else if (getEllipsize() == TextUtils.TruncateAt.END) {
            // Cut off every character at the end until it fits within
            // the number of lines
            int end = layout.getLineEnd(maxLines - 1);
            newText = fullText.substring(0, end).trim();

            while (createLayout(newText + ELLIPSIS).getLineCount() > maxLines) {
              int pos = newText.lastIndexOf(' ');

              if (pos == -1) {
                newText = newText.substring(0, newText.length() - 1);
              } else {
                // Cut off the last word
                newText = newText.substring(0, pos);
              }
            }
            newText = newText + "...";
          } else if (getEllipsize() == TextUtils.TruncateAt.MIDDLE) {
            // Cut off every character around the middle until it fits within
            // the number of lines, alternating between the second and the first part
            int midLine = maxLines / 2;
            int line1 = layout.getLineEnd(midLine);
            int line2 = layout.getLineEnd(lineCount - 1) - line1 + 1;

            String line1Text = fullText.substring(0, line1).trim();
            String line2Text = fullText.substring(line2).trim();
            String fullTextTrim = line1Text + ELLIPSIS + line2Text;
            boolean firstPart = false;

            while (createLayout(fullTextTrim).getLineCount() > maxLines) {
              String lineText;

              if (firstPart) {
                lineText = line1Text;
              } else {
                lineText = line2Text;
              }

              int pos = firstPart ? lineText.lastIndexOf(' ') : lineText.indexOf(' ');
              if (pos == -1) {
                if (firstPart) {
                  lineText = lineText.substring(0, lineText.length() - 1);
                } else {
                  lineText = lineText.substring(1);
                }
              } else {
                if (firstPart) {
                  lineText = lineText.substring(0, pos);
                } else {
                  lineText = lineText.substring(pos + 1);
                }
              }

              if (firstPart) {
                line1Text = lineText;
              } else {
                line2Text = lineText;
              }

              firstPart = !firstPart;

              fullTextTrim = line1Text + ELLIPSIS + line2Text;

            }

            newText = line1Text + ELLIPSIS + line2Text;
          }
        } else {
          // No changes here
          isEllipsized = false;
        }
      } else {
        // No changes here
        isEllipsized = false;
      }

      // Text is set only when it changed, so a redraw does not set text again. The finally block
      // clears the flag even if setText throws.
      if (!newText.equals(getText())) {
        isSettingText = true;
        try {
          setText(newText);
        } finally {
          isSettingText = false;
        }
      }

      // Cleared so that later draws skip measuring until onTextChanged sets it again.
      needsEllipsize = false;

      if (isEllipsized != this.isEllipsized) {
        this.isEllipsized = isEllipsized;

        for (EllipsizeListener listener : listeners) {
          listener.onEllipsizeChanged();
        }
      }
    }

    super.onDraw(canvas);
  }

  /**
   * The values are kept here because createLayout needs them and TextView does not expose them on
   * every API level.
   */
  @Override public final void setLineSpacing(final float add, final float mult) {
    this.lineSpacingExtra = add;
    this.lineSpacingMultiplier = mult;

    super.setLineSpacing(add, mult);
  }
}
