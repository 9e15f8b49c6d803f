package com.weldetra.android.trion.exception;

/**
 * Runtime error that carries a response code along with its message.
 */
public class ResponseCodeError extends RuntimeException {
  /**
   * Set only by the two-argument constructor and read directly by callers.
   */
  public final int responseCode;
  public ResponseCodeError(int responseCode, String message) {
    super(message);
    this.responseCode = responseCode;
  }

  // Not meant to be used: always fails with a NullPointerException.
  public ResponseCodeError() {
    super();
    throw null;
  }
}
