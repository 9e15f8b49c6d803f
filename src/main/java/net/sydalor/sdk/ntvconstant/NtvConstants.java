/*
 * Shared boxed Integer constants whose names spell out their values.
 */
package net.sydalor.sdk.ntvconstant;

public class NtvConstants {

    public static final Integer VALUE_34 = 34;
    public static final Integer VALUE_38 = 38;
    public static final Integer VALUE_20 = 20;
    public static final Integer VALUE_1000 = 1000;
    public static final Integer VALUE_2000 = 2000;
}
