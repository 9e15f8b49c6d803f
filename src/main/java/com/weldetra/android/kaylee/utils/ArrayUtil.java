package com.weldetra.android.kaylee.utils;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

public class ArrayUtil {

    /**
     * Search the data array for the object and return its index
     */
    public static int indexOf(String src, Object[] data) {
        Preconditions.checkArgument(data != null);
        for (int i = 0; i < data.length; i++) {
            // Objects.equal treats two nulls as equal, so a null src matches the first null
            // element.
            if (Objects.equal(data[i], src)) {
                return i;
            }
        }
        // Returned when nothing matches, including for an empty array.
        return -1;
    }

    /**
     * Output an array of [from, from+1, ..., to]
     */
    public static int[] range(int from, int to) {
        Preconditions.checkArgument(to>= from);
        // Inclusive at both ends: range(3, 5) gives the three values {3, 4, 5}.
        int[] ret = new int[to - from + 1];
        for (int i = 0; i <= to - from; i++) {
            ret[i] = from + i;
        }
        return ret;
    }
}
