// Stand-in for Google Mobile Ads (AppEventListener) (not served): the app event callback.
package com.google.android.gms.ads.admanager;

public interface AppEventListener {
  void onAppEvent(String name, String info);
}
