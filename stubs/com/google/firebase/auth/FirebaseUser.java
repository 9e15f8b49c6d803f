// Stand-in for Firebase Auth (FirebaseUser) (not served): a signed-in user id.
package com.google.firebase.auth;

public class FirebaseUser {
  private final String uid;

  public FirebaseUser(String uid) {
    this.uid = uid;
  }

  public String getUid() {
    return uid;
  }
}
