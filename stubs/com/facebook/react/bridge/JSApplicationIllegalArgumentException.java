// Stand-in for React Native (com.facebook.react.bridge.JSApplicationIllegalArgumentException).
package com.facebook.react.bridge;

/**
 * Extends RuntimeException directly, unlike React Native, where its parent is
 * JSApplicationCausedNativeException.
 */
public class JSApplicationIllegalArgumentException extends RuntimeException {
  public JSApplicationIllegalArgumentException(String detailMessage) {
    super(detailMessage);
  }
}
