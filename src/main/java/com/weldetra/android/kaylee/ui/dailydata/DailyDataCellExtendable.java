/*
 * Helper for cells that show a row of pill buttons: initButtons labels and colors the leading
 * children from texts and hides the rest.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.kaylee.ui.widget.GLRaisedPillButton;

/**
 * Base cell with a helper that fills a group of pill buttons.
 */
public class DailyDataCellExtendable extends DailyDataCellBase {
  public DailyDataCellExtendable(View rootView, DailyCellContext context) {
    super(rootView, context);
  }

  protected void initButtons(ViewGroup parent, String[] texts, int color) {
    // Every child must be a GLRaisedPillButton or the cast throws; with five children and three
    // texts, children 0–2 are shown and 3–4 are gone.
    for(int i = 0; i < parent.getChildCount(); i++) {
      GLRaisedPillButton button = (GLRaisedPillButton) parent.getChildAt(i);
      if(i < texts.length) {
        button.setVisibility(View.VISIBLE);
        button.setText(texts[i]);
        button.setColor(color);
      } else {
        button.setVisibility(View.GONE);
      }
    }
  }
}
