/*
 * Base Application that supplies a dependency-injection component of type T. getComponentFrom
 * casts a Context's application context to this class, so the app's Application must extend it or
 * the cast fails.
 */
package com.weldetra.android.trion.base;

import android.app.Application;
import android.content.Context;

import com.weldetra.android.trion.di.TrionComponent;

public abstract class InjectionApplication<T extends TrionComponent> extends Application {

  public abstract T provideComponent();

  private Train train;

  @Override public void onCreate() {
    super.onCreate();
    train = Train.getInstance();
  }

  public static <T extends TrionComponent> T getComponentFrom(Context c) {
    InjectionApplication<T> me = (InjectionApplication) c.getApplicationContext();
    return me.provideComponent();
  }
}
