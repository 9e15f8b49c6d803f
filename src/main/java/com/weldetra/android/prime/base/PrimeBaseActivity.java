/*
 * Base activity that injects its dependencies on creation and reacts to guest-restriction events
 * by delegating to the account-missing handler.
 */
package com.weldetra.android.prime.base;

import android.os.Bundle;

import com.weldetra.android.prime.community.event.GuestNotAllowedEvent;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.base.BaseActivity;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class PrimeBaseActivity extends BaseActivity {
  @Inject public AccountMissingHandler accountMissingHandler;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // Runs before super.onCreate so injected fields exist during base-class setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
  }

  public void onEventMainThread(GuestNotAllowedEvent event) {
    accountMissingHandler.onAccountMissing(this);
  }
}
