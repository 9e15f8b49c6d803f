// Stand-in for Firebase Auth (not served): signs in with a custom token in memory: the token's subject (a JWT 'uid'/'sub' claim, or the token itself) becomes the user id.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

public class FirebaseAuth {
  private static final FirebaseAuth INSTANCE = new FirebaseAuth();

  private FirebaseUser currentUser;

  public static FirebaseAuth getInstance() {
    return INSTANCE;
  }

  public synchronized FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public Task<AuthResult> signInWithCustomToken(String token) {
    String uid = uidOf(token);
    if (uid == null || uid.isEmpty()) {
      return Tasks.forException(new IllegalArgumentException("The custom token format is incorrect."));
    }
    FirebaseUser user = new FirebaseUser(uid);
    synchronized (this) {
      currentUser = user;
    }
    return Tasks.forResult(new AuthResult(user));
  }

  public synchronized void signOut() {
    currentUser = null;
  }

  private static String uidOf(String token) {
    if (token == null) return null;
    String[] parts = token.split("\\.", -1);
    if (parts.length == 3) {
      try {
        JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), "UTF-8"));
        String uid = claims.optString("uid", claims.optString("sub", ""));
        if (!uid.isEmpty()) return uid;
      } catch (Exception e) {
        return null;
      }
    }
    return token;
  }
}
