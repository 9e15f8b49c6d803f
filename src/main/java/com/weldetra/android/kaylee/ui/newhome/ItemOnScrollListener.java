/*
 * Declares an empty interface with no methods, so a class can implement it without adding any
 * code.
 */
package com.weldetra.android.kaylee.ui.newhome;

public interface ItemOnScrollListener {

}
