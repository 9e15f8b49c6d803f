// Stand-in for React Native (com.facebook.react.common.JavascriptException): an error thrown in JS.
package com.facebook.react.common;

public class JavascriptException extends RuntimeException {
  public JavascriptException(String jsStackTrace) {
    super(jsStackTrace);
  }
}
