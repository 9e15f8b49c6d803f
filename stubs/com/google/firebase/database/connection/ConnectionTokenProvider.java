// Stand-in for Firebase Realtime Database (connection token provider) (not served): the token callback type.
package com.google.firebase.database.connection;

public interface ConnectionTokenProvider {
  interface GetTokenCallback {
    void onSuccess(String token);

    void onError(String error);
  }
}
