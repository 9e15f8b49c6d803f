/*
 * Fires the picker's long-click handling as if the user had long-pressed it.
 */
package com.weldetra.android.kaylee.utils;

import android.widget.NumberPicker;

public class NumberPickerUtil {

    public static void longClickPicker(NumberPicker numberPicker) {
        numberPicker.performLongClick();
    }
}
