package com.weldetra.android.chat;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoManager;
import com.google.firebase.database.core.utilities.ParsedUrl;
import com.google.firebase.database.core.utilities.Utilities;

public class FirebasePaths {
  public static DatabaseReference getBaseReference() {
    if (TextUtils.isEmpty(Config.serverUrl)) {
      throw new NullPointerException("Please set the server url");
    }

    String url = Config.serverUrl;
    FirebaseDatabase firebaseDatabase = FirebaseDatabase.b();

    synchronized (firebaseDatabase) {
      if (firebaseDatabase.c_2 == null) {
        firebaseDatabase.c_2 = RepoManager.a(firebaseDatabase.b, firebaseDatabase.a);
      }
    }

    if (url == null) {
      throw new NullPointerException("Can't pass null for argument 'url' in FirebaseDatabase.getReferenceFromUrl()");
    } else {
      ParsedUrl parsedUrl = Utilities.d(url);

      if (parsedUrl.a.a.equals(firebaseDatabase.c_2.a_4.a)) {
        return new DatabaseReference(firebaseDatabase.c_2, parsedUrl.b);
      } else {
        firebaseDatabase.a();
        String message = "Invalid URL (" + url + ") passed to getReference().  URL was expected to match configured Database URL: " + new DatabaseReference(firebaseDatabase.c_2, Path.e);
        throw new DatabaseException(message);
      }
    }
  }
}
