/*
 * Counts the zero bits below the lowest set bit, so 12 (1100) gives 2. An input of 0 gives -1,
 * which also keeps the loop from running forever.
 */
package com.weldetra.android.kaylee.utils;

public class NumberUtil {

    public static int numberOfTrailingZeros(int i) {
        if (i == 0) {
            return -1;
        }
        int cnt = 0;
        while (true) {
            if ((i & 0x1) == 0x1) {
                break;
            }
            i = i >>> 0x1;
            cnt++;
        }
        return cnt;
    }
}
