/*
 * Enumerates six ad-loading states; the constants carry no fields or behavior.
 */
package com.weldetra.android.kaylee.ui.ads;

public enum State {
  SHOULD_NOT_START,
  LOADING,
  FAIL,
  SUCCESS,
  AD_LOADED_SUCCESS,
  AD_LOADED_FAIL
}
