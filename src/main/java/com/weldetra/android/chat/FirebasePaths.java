/*
 * Returns the database root for Config.serverUrl and throws NullPointerException when that url is
 * null or empty, so ChatManager must be constructed first.
 */
package com.weldetra.android.chat;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebasePaths {
  public static DatabaseReference getBaseReference() {
    if (TextUtils.isEmpty(Config.serverUrl)) {
      throw new NullPointerException("Please set the server url");
    }

    String url = Config.serverUrl;
    return FirebaseDatabase.getInstance().getReferenceFromUrl(url);
  }
}
