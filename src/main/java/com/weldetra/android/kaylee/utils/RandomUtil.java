package com.weldetra.android.kaylee.utils;

import java.util.Random;

public class RandomUtil {

    /**
     * One generator shared by all callers, seeded once when the class loads.
     */
    public static final Random RANDOM = new Random();


}
