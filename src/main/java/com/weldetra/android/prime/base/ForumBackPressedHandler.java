/*
 * Callback for code that reacts when the back button is pressed.
 */
package com.weldetra.android.prime.base;

public interface ForumBackPressedHandler {

  void onBackPressed();
}
