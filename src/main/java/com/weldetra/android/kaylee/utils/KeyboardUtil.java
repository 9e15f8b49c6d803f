/*
 * Static helpers that hide or toggle the soft keyboard for an Activity through the system
 * InputMethodManager, and do nothing once the activity is finishing.
 */
package com.weldetra.android.kaylee.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

public class KeyboardUtil {

    public static void hideKeyboard(@NonNull Activity activity) {
        // A finishing activity is skipped, so no input-method call is made for a window that is
        // being torn down.
        if (activity.isFinishing()) {
            return;
        }
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        if (null != currentFocus) {
            manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static void toggleKeyboard(@NonNull Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the keyboard is hidden, SHOW_FORCED shows it; when it is visible, it hides only if
        // it was shown implicitly.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
