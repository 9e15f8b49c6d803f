// Stand-in for the Cocos2d-x Android runtime (org.cocos2dx.lib.Cocos2dxHandler): shows the native side's dialogs on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class Cocos2dxHandler extends Handler {
  private final WeakReference<Activity> activity;

  public Cocos2dxHandler(Activity activity) {
    super(Looper.getMainLooper());
    this.activity = new WeakReference<>(activity);
  }
}
