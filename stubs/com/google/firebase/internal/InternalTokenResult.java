// Stand-in for Firebase common (InternalTokenResult) (not served): a token string.
package com.google.firebase.internal;

public class InternalTokenResult {
  public final String a;

  public InternalTokenResult(String token) {
    this.a = token;
  }
}
