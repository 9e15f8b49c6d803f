/*
 * Base for the chat screens: it injects the chat service, build info and chat client, and keeps a
 * refreshNeeded flag that survives recreation through the saved-state bundle and, on finish,
 * becomes result code 7 for the caller.
 */
package com.weldetra.android.blurr.chat.ui;

import com.weldetra.android.blurr.chat.client.ChatClient;
import android.os.Bundle;

import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.trion.rx.RetrofitException;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class BlurrBaseActivity extends PrimeBaseActivity {
  @Inject public ChatService chatService;
  @Inject public BuildInfo buildInfo;
  @Inject public ChatClient chatClient;

  public boolean refreshNeeded = false;

  protected final static String CONVS_REFRESH_NEEDED_KEY = "CONVS_REFRESH_NEEDED_KEY";
  protected final static int RESULT_CONVS_REFRESH_NEEDED = 7;

  public final void handleError(final String tag, final Throwable throwable) {
    // Any throwable that is not a RetrofitException is rethrown as IllegalStateException carrying
    // its message; a RetrofitException returns without throwing.
    if (!(throwable instanceof RetrofitException)) {
      throw new IllegalStateException("Unhandled throwable " + throwable.getMessage());
    }
    buildInfo.isDebug();
  }

  @Override
  public final void finish() {
    // The result is set only when the flag is true, so an unchanged screen finishes with whatever
    // result was set before.
    if (refreshNeeded) {
      setResult(RESULT_CONVS_REFRESH_NEEDED);
    }
    super.finish();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the fields are ready for anything that runs during
    // the base class setup.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      refreshNeeded = savedInstanceState.getBoolean(CONVS_REFRESH_NEEDED_KEY, false);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public final void onSaveInstanceState(Bundle outState) {
    outState.putBoolean(CONVS_REFRESH_NEEDED_KEY, refreshNeeded);
    super.onSaveInstanceState(outState);
  }
}
