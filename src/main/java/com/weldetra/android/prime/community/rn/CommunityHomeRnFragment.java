/*
 * A React Native screen for the community home page that takes its dependencies by injection when
 * attached and logs a page-impression event on every resume. It supplies no initial props, and its
 * onSaveInstanceState is empty and does not call super.
 */
package com.weldetra.android.prime.community.rn;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager;
import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.rn.BaseRNFragment;
import com.weldetra.log.Blaster;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class CommunityHomeRnFragment extends BaseRNFragment {
  @Inject ChatLifecycleManager chatLifecycleManager;
  @Inject ChatManager chatManager;

  @Override public final void onAttach(final Activity context) {
    // Injection happens before super.onAttach, so the injected fields are already set when the
    // base attach code runs.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override public void onResume() {
    super.onResume();
    // This runs on every resume, so coming back to this screen from another one logs a second
    // impression.
    Blaster.dispatch("page_impression_forum_home", null);
  }

  @Nullable @Override public Bundle getInitialProps() {
    return null;
  }

  @Override public final void onSaveInstanceState(@NonNull final Bundle outState) {

  }
}
