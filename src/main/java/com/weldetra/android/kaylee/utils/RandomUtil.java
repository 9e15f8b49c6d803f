/*
 * Builds strings of random ASCII letters from one shared generator.
 */
package com.weldetra.android.kaylee.utils;

import java.util.Random;

public class RandomUtil {

    public static final Random RANDOM = new Random();

    /**
     * count random letters from A-Z and a-z.
     */
    public static String randomLetters(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            // Values 0 to 25 map to A to Z and 26 to 51 map to a to z, so 30 gives 'e'; a count of
            // 0 gives an empty string.
            int val = RANDOM.nextInt(52);
            sb.append((char) (val < 26 ? 'A' + val : 'a' + val - 26));
        }
        return sb.toString();
    }


}
