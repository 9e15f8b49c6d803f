/*
 * Carries a failed API call to listeners: either the server's response or a numeric code, together
 * with the throwable and whether the user should be told.
 */
package com.weldetra.android.kaylee.event;

import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;

/**
 * Sent when an API call fails
 */
public class APIFailEvent {
  public final boolean shouldNotify;
  public NurtureBaseResponse response;
  public final Throwable throwable;
  public int errorCode;

  /**
   * Response form, in which errorCode stays 0.
   */
  public APIFailEvent(NurtureBaseResponse response, Exception throwable, boolean shouldNotify) {
    this.response = response;
    this.throwable = throwable;
    this.shouldNotify = shouldNotify;
  }

  /**
   * Code form, in which response stays null.
   */
  public APIFailEvent(int errorCode, Throwable throwable, boolean shouldNotify) {
    this.errorCode = errorCode;
    this.throwable = throwable;
    this.shouldNotify = shouldNotify;
  }
}
