/*
 * An empty public class with no fields or methods of its own.
 */
package com.weldetra.android.trion.data;

public class UnStripable { }
