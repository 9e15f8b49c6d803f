/*
 * Receives the dialog and its field text after a text picker's Set click.
 */
package com.weldetra.android.kaylee.ui.picker.base;

import android.content.DialogInterface;

public interface TextInputResultListener {
  void onResult(DialogInterface dialog, String value);
}
