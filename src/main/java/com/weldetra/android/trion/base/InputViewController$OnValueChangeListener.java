package com.weldetra.android.trion.base;

/**
 * A protocol for listening event when content changed
 */
public interface InputViewController$OnValueChangeListener {
  /**
   * Reports the validity of the text after each content change.
   */
  void onValueChanged(boolean isTextValid);
}
