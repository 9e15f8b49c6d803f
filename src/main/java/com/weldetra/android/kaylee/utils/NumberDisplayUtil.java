package com.weldetra.android.kaylee.utils;

import java.text.DecimalFormat;

public class NumberDisplayUtil {

    /**
     * decimal format with 2 decimal places
     */
    public static final DecimalFormat FORMAT = new DecimalFormat("#0.00");

    /**
     * format double to 2 decimal place
     */
    @SuppressWarnings("unused")
    public static String format(double d){
        // Always two decimals with at least one integer digit, so 0.5 gives "0.50".
        return FORMAT.format(d);
    }
}
