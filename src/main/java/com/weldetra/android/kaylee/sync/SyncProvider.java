/*
 * getAccountManager builds a fresh AppAccountManager from the provider's context on every call,
 * and onCreate returns true without further work.
 */
package com.weldetra.android.kaylee.sync;

import com.weldetra.android.prima.AbstractAccountProvider;
import com.weldetra.android.prima.AppAccountManager;

public class SyncProvider extends AbstractAccountProvider {

  @Override public final AppAccountManager getAccountManager() {
    return new AppAccountManager(getContext());
  }

  @Override public final boolean onCreate() {
    return true;
  }
}
