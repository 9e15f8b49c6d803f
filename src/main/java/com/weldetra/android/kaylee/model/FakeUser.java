/*
 * User subclass whose id is the fixed string "0" and which always reports major; each new instance
 * logs a warning through Timber.
 */
package com.weldetra.android.kaylee.model;

import timber.log.Timber;

public class FakeUser extends User {

  {
    Timber.Forest.w("A FakeUser class is newed", new Object[0]);
  }

  @Override
  public String getId() {
    return "0";
  }

  @Override
  public boolean isMajor() {
    return true;
  }

}
