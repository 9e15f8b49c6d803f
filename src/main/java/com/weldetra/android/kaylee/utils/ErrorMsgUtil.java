/*
 * Turns an error display on or off for a picker or a text input layout, both by the same steps.
 * The widget is touched only when the wanted state differs from whether errors are enabled now.
 */
package com.weldetra.android.kaylee.utils;

import com.weldetra.android.kaylee.ui.widget.MaterialPicker;
import com.google.android.material.textfield.TextInputLayout;

public class ErrorMsgUtil {
    public static void setPickerError(MaterialPicker picker, boolean isValid, String message) {
        // This is true only on a change: valid while errors are enabled, or invalid while they are
        // not. If errors are already on, a new message for an invalid value is not shown.
        boolean set = isValid && picker.inputLayout.isErrorEnabled() || // set to be correct
                !isValid && !picker.inputLayout.isErrorEnabled(); // set to have an error
        if (set) {
            if (isValid) {
                // The message is cleared before errors are disabled, and set before they are
                // enabled.
                picker.setError(null);
                picker.setErrorEnabled(false);
            } else {
                picker.setError(message);
                picker.setErrorEnabled(true);
            }
        }
    }

    /**
     * Declares the same pair of setters that setPickerError calls on a picker.
     */
    public interface ErrorMsgInterface {
        void setError(CharSequence charSequence);
        void setErrorEnabled(boolean enabled);
    }

    /**
     * Utility function, setError and setErrorEnabled together.
     */
    public static void setLayoutError(TextInputLayout til, boolean isValid, String message) {
        boolean set = isValid && til.isErrorEnabled() || // set to be correct
                !isValid && !til.isErrorEnabled(); // set to have an error
        if (set) {
            if (isValid) {
                til.setError(null);
                til.setErrorEnabled(false);
            } else {
                til.setError(message);
                til.setErrorEnabled(true);
            }
        }
    }
}
