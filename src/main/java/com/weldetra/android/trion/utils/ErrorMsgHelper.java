package com.weldetra.android.trion.utils;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A helper class for managing error messages.
 */
public class ErrorMsgHelper {

    /**
     * a helper method updating error state
     *
     * @param textInputLayout the TextInputLayout to show the error
     * @param okay a boolean indicating if it's okay
     * @param errorMsg the error msg
     */
    public static void updateErrorState(
            TextInputLayout textInputLayout,
            boolean okay,
            String errorMsg) {
        // When the state already matches, nothing changes, so a shown error keeps its first
        // message even if a different errorMsg is passed.
        boolean errorEnabled = textInputLayout.isErrorEnabled();

        // clear an enabled error once okay, or show the error while it is not enabled yet
        if ((okay && errorEnabled) || (!okay && !errorEnabled)) {
            if (okay) {
                textInputLayout.setError(null);
                textInputLayout.setErrorEnabled(false);
            } else {
                // A non-null message also turns error display on, so the next okay call takes the
                // clearing branch.
                textInputLayout.setError(errorMsg);
            }
        }
    }

}
