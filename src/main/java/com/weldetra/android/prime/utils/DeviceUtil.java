package com.weldetra.android.prime.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import timber.log.Timber;

public class DeviceUtil {

  public static void hideKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }
    // Hiding needs a window token, which comes from the focused view; with nothing focused the
    // call does nothing.
    View focus = activity.getCurrentFocus();
    if (focus != null) {
      InputMethodManager manager =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
  }

  public static void hideSoftKeyboard(Activity activity) {
    hideKeyboard(activity);
  }

  public static void showKeyboard(Activity activity) {
    if (activity == null) {
      return;
    }
    View focus = activity.getCurrentFocus();
    InputMethodManager manager =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // With no focused view there is no target for showSoftInput, so the keyboard is toggled with
    // SHOW_FORCED instead.
    if (focus != null) {
      manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    } else {
      manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
  }

  public static void logSystemInfo(Context context) {
    Timber.i("device: %s %s, Android %s (API %d)", Build.MANUFACTURER, Build.MODEL,
        Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
  }
}
