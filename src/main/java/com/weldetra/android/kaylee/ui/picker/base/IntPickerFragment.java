package com.weldetra.android.kaylee.ui.picker.base;

import com.weldetra.android.nurture.R;

/**
 * List picker over 21 whole numbers starting at minValue(), shown as day counts. Row i stands for
 * minValue() + i; a pick goes through onClick like any list picker.
 */
public abstract class IntPickerFragment extends ListPickerFragment {

  public abstract int minValue();

  public abstract int titleResId();

  /** Called when the picked value is cleared. */
  public void onValueCleared() {
  }

  public final CharSequence[] buildChoices() {
    CharSequence[] choices = new CharSequence[21];
    for (int i = 0; i < choices.length; i++) {
      int value = minValue() + i;
      choices[i] = getResources().getQuantityString(R.plurals.day, value, value);
    }
    return choices;
  }

  @Override
  public int getTitleRes() {
    return titleResId();
  }

  @Override
  public CharSequence[] getItems() {
    return buildChoices();
  }
}
