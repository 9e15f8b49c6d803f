/*
 * Contract for objects that expose a long identifier through getId.
 */
package com.weldetra.android.prime.utils;

public interface Identifiable {

  long getId();

}
