/*
 * setText stores each raw text in sourceText so setLinkClickMaker can render it either way, and
 * onRestoreInstanceState raises a flag that makes setText ignore the text the framework restores.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.weldetra.android.kaylee.utils.LinkClickMaker;

/**
 * A TextView that will parse the 'text' passed to it with Html.fromHtml()
 * when no LinkClickMaker is set.
 */

public class HTMLTextView extends AppCompatTextView {
  public LinkClickMaker linkClickMaker;
  public CharSequence sourceText;
  public boolean restoringState = false;

  /*
   * Public API
   */

  public HTMLTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LinkClickMaker getLinkClickMaker() {
    return linkClickMaker;
  }

  /**
   * A new maker receives the saved raw text; clearing it runs setText again so the source is
   * parsed as HTML. sourceText must already be set, since it is dereferenced.
   */
  public void setLinkClickMaker(LinkClickMaker maker) {
    this.linkClickMaker = maker;
    if (linkClickMaker != null) {
      linkClickMaker.setLinkText(this, sourceText.toString());
    } else {
      setText(sourceText);
    }
  }

  @Override public final void setText(CharSequence text, TextView.BufferType type) {
    // The restored text is dropped, so both the shown text and sourceText keep their current
    // values.
    if (restoringState) {
      return;
    }
    this.sourceText = text;
    if (linkClickMaker == null) {
      super.setText(Html.fromHtml(text.toString()), type);
    } else {
      super.setText(text, type);
    }
  }

  @Override public final void onRestoreInstanceState(Parcelable state) {
    restoringState = true;
    super.onRestoreInstanceState(state);
    restoringState = false;
  }
}
