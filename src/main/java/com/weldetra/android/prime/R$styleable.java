/*
 * Holds four public static int arrays, each containing exactly one fixed int value shared
 * app-wide.
 */
package com.weldetra.android.prime;

public final class R$styleable
{
	public static final int[] styleableIdsOne = { 0x7f04008e };
	public static final int[] styleableIdsTwo = { 0x7f040000 };
	public static final int[] styleableIdsThree = { 0x7f040448 };
	public static final int[] styleableIdsFour = { 0x7f04040a };
}
