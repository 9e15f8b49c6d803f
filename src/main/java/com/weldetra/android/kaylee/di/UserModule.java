/*
 * Keeps the User passed to its constructor in a final field.
 */
package com.weldetra.android.kaylee.di;

import com.weldetra.android.kaylee.model.User;

public class UserModule {

  private final User user;

  public UserModule(User user) {
    this.user = user;
  }
}
