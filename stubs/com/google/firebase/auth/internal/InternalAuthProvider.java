// Stand-in for Firebase Auth interop (not served): the internal auth provider type.
package com.google.firebase.auth.internal;

public interface InternalAuthProvider {
  String getUid();
}
