/*
 * Stores the shared Train singleton in a public field when the application is created.
 */
package com.weldetra.android.trion.base;

import android.app.Application;

public class BaseApplication extends Application {
  public Train train;

  @Override public void onCreate() {
    super.onCreate();
    train = Train.getInstance();
  }
}
