/*
 * Identity function that returns the given word string unchanged.
 */
package com.weldetra.android.kaylee.ui.newhome

private val LOAD_FEED_SIZE_STRING = { word: String -> word }
