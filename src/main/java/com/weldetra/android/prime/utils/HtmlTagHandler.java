package com.weldetra.android.prime.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import java.util.Stack;

import org.xml.sax.XMLReader;

/**
 * Handles ul, ol and li; any other tag is ignored.
 */
public class HtmlTagHandler implements Html.TagHandler {
  /**
   * Keeps track of lists (ol, ul). On bottom of Stack is the outermost list
   * and on top of Stack is the most nested list.
   */
  Stack<String> tagStack = new Stack<>();
  /**
   * Tracks indexes of ordered lists so that after a nested list ends
   * we can continue with correct index of outer list.
   */
  Stack<Integer> orderedIndexStack = new Stack<>();

  /**
   * Returns the last span of the given kind over the whole text, or null when there is none.
   */
  private static <T> Object getLastSpan(Spanned text, Class<T> kind) {
    Object[] spans = text.getSpans(0, text.length(), kind);

    if (spans.length == 0) {
      return null;
    }
    return spans[spans.length - 1];
  }

  /**
   * Replaces the last marker of the given kind with the given spans, covering from the marker to
   * the current end. An item with no text gets no spans.
   */
  private static void applySpanToLine(Editable text, Class<?> kind, final Object... spans) {
    int end = text.length();
    Object marker = getLastSpan(text, kind);
    int where = text.getSpanStart(marker);

    text.removeSpan(marker);

    if (where != end) {
      for (Object o : spans) {
        text.setSpan(o, where, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * Shared instance, read only for its leading margin.
   */
  private static final BulletSpan bulletSpan = new BulletSpan(10);

  private static void insertSpanAtEnd(Editable text, Object span) {
    int len = text.length();
    // A zero-length MARK_MARK span stays before text appended at its position, so it keeps marking
    // where the item starts.
    text.setSpan(span, len, len, Spannable.SPAN_MARK_MARK);
  }

  @Override
  public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    if (tag.equalsIgnoreCase("ul")) {
      if (opening) {
        tagStack.push(tag);
      } else {
        tagStack.pop();
      }
    } else if (tag.equalsIgnoreCase("ol")) {
      if (opening) {
        tagStack.push(tag);
        {
          orderedIndexStack.push(1).toString();
        }
      } else {
        tagStack.pop();
        orderedIndexStack.pop().toString();
      }
    } else if (tag.equalsIgnoreCase("li")) {
      if (opening) {
        // Each item starts on a new line, except at the very start of the output.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
          output.append("\n");
        }

        // An li needs an enclosing list; peek throws on an empty stack.
        String parentTag = tagStack.peek();
        if (parentTag.equalsIgnoreCase("ol")) {
          HtmlTagHandler.insertSpanAtEnd(output, new OrderedListMarker());
          String listItemNumber = orderedIndexStack.peek().toString();
          output.append(listItemNumber + ". ");
          // The item shows the current number, then the counter advances, e.g. "3. " is shown and
          // 4 is stored.
          orderedIndexStack.push(orderedIndexStack.pop() + 1);
        } else if (parentTag.equalsIgnoreCase("ul")) {
          HtmlTagHandler.insertSpanAtEnd(output, new UnorderedListMarker());
        }
      } else {
        // I don't check for parent it will break for TextViews that
        // have <li> tags outside of <ul> or <ol>
        if (tagStack.peek().equalsIgnoreCase("ul")) {
          if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
          }

          int gapWidth = 10;

          // We have two levels so we need to indent
          if (tagStack.size() > 1) {
            int headingGap = 20;

            gapWidth -= bulletSpan.getLeadingMargin(true);

            // Deeper levels we need to grow indent for sub levels
            if (tagStack.size() > 2) {
              gapWidth -= (tagStack.size() - 2) * headingGap;
            }
          }

          applySpanToLine(
              output, UnorderedListMarker.class,
              new LeadingMarginSpan.Standard((tagStack.size() - 1) * 20), // indent
              new BulletSpan(gapWidth)
          );
        } else if (tagStack.peek().equalsIgnoreCase("ol")) {
          if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
          }
          // Depth 1 gives 0, depth 2 gives 20, and any deeper depth also gives 20 ((n-1)*20 -
          // (n-2)*20).
          int indent = (tagStack.size() - 1) * 20;
          if (tagStack.size() > 2) {
            indent -= (tagStack.size() - 2) * 20;
          }
          applySpanToLine(
              output, OrderedListMarker.class,
              new LeadingMarginSpan.Standard(indent)
          );
        }
      }
    } else {
      if (opening) {
        new StringBuilder().append("Found an unsupported tag ").append(tag);
      }
    }
  }

  /**
   * Marker objects put on ol list items to track where
   * the item's text starts in handleTag().
   */
  private static class OrderedListMarker {
    // empty
  }

  private static class UnorderedListMarker {
    // empty
  }
}
