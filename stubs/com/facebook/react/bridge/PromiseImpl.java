// Stand-in for React Native (com.facebook.react.bridge.PromiseImpl): the promise the JS side hands to a native module.
// Here it records how it was settled (for tests calling modules as the JS side would) and calls the
// given callbacks, if any.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
  private final Callback resolve;
  private final Callback reject;

  public boolean resolved;
  public boolean rejected;
  public Object value;
  public String code;
  public String message;
  public Throwable throwable;

  public PromiseImpl(Callback resolve, Callback reject) {
    this.resolve = resolve;
    this.reject = reject;
  }

  @Override public void resolve(Object value) {
    this.resolved = true;
    this.value = value;
    if (resolve != null) resolve.invoke(value);
  }

  @Override public void reject(String code, String message) {
    reject(code, message, null);
  }

  @Override public void reject(String code, Throwable throwable) {
    reject(code, throwable == null ? null : throwable.getMessage(), throwable);
  }

  @Override public void reject(Throwable throwable) {
    reject("EUNSPECIFIED", throwable);
  }

  @Override public void reject(String code, String message, Throwable throwable) {
    this.rejected = true;
    this.code = code;
    this.message = message;
    this.throwable = throwable;
    if (reject != null) reject.invoke(code, message);
  }
}
