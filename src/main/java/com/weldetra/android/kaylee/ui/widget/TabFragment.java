/*
 * Callbacks that a tab's content receives when its tab is shown or hidden.
 */
package com.weldetra.android.kaylee.ui.widget;

public interface TabFragment {
  void onTabShown();
  void onTabHidden();
}
