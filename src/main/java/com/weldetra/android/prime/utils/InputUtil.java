package com.weldetra.android.prime.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks and limits for the profile editor's text fields.
 */
public class InputUtil {
  /**
   * Cuts the field's text back to maxLength characters, leaving the cursor at its end. Text within
   * the limit is left alone, so this can run from a TextWatcher without looping.
   */
  public static void limitLength(EditText editText, int maxLength) {
    Editable text = editText.getText();
    if (text != null && text.length() > maxLength) {
      editText.setText(text.subSequence(0, maxLength));
      editText.setSelection(maxLength);
    }
  }

  /**
   * An empty value (no website) passes; anything else must look like a web address.
   */
  public static boolean isValidWebUrl(String url) {
    return TextUtils.isEmpty(url) || Patterns.WEB_URL.matcher(url).matches();
  }
}
