package com.weldetra.android.prime.ui;

/**
 * Use OnValueChangeListener to get notified of value changes
 */
public interface InputViewController<K> {
  public interface OnValueChangeListener {
    /**
     * isFromUser is true when a user action caused the change, false for programmatic updates.
     */
    public void onValueChanged(boolean isFromUser);
  }
}
