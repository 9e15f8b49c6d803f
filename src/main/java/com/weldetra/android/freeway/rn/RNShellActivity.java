/*
 * Activity that shows a single React Native screen. createIntent packs a route, query parameters
 * and initial props into an intent, and onCreate mounts the main component in a ReactRootView with
 * the intent's extras as props. Resume and pause are reported to JS as rn_page_lifecycle events,
 * and the root view is unmounted on destroy.
 */
package com.weldetra.android.freeway.rn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.freeway.rn.gpt.StubComposeView;
import com.weldetra.android.freeway.util.RNLifecycleUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import timber.log.Timber;

public class RNShellActivity extends BaseRNActivity {
  /**
   * Create an intent that opens this RNShellActivity
   * @param fromContext from
   * @param toUrlRoute to
   * @param params params which will be established to react as url params
   * @param initialProps initial props
   */
  public static Intent createIntent(
      Context fromContext, String toUrlRoute, WritableMap params, ReadableMap initialProps) {
    if (fromContext == null) {
      throw new RuntimeException("FromContext shouldn't be null");
    }

    Intent intent = new Intent(fromContext, RNShellActivity.class);
    // When toBundle returns null, a fresh bundle is used so the url can always be stored.
    Bundle bundle = Arguments.toBundle(initialProps);
    if (bundle == null) bundle = new Bundle();

    String url = toUrlRoute;

    // Builds route?key=value&... and then drops the last character: route home with params a=1 and
    // b=2 gives home?a=1&b=2, and an empty map has its trailing ? removed, leaving home. Keys and
    // values are inserted without URL encoding.
    if (params != null) {
      url += "?";
      ReadableMapKeySetIterator iterator = params.keySetIterator();
      while (iterator.hasNextKey()) {
        String key = iterator.nextKey();
        String value =  params.getString(key);
        url += key + "=" + value + "&";
      }
      url = url.substring(0, url.length() - 1);
    }

    bundle.putString("url", url);
    // The url travels inside the props bundle, which is stored under the initialProps extra.
    intent.putExtra("initialProps", bundle);
    return intent;
  }

  /**
   * Start this RNShellActivity
   * @param fromContext from
   * @param toUrlRoute url route that will be used by RN
   * @param params params which will be established to react as url params
   * @param initialProps initial props
   */
  public static void start(
      Context fromContext,
      String toUrlRoute,
      WritableMap params,
      ReadableMap initialProps) {
    Intent intent = createIntent(fromContext, toUrlRoute, params, initialProps);

    // A NullPointerException while starting is recorded to Crashlytics and the launch is
    // abandoned; other exceptions propagate to the caller.
    try {
      fromContext.startActivity(intent);
    } catch (NullPointerException e) {
      String message = "Error start RN activity, link: " + toUrlRoute;
      FirebaseCrashlytics.getInstance().recordException(new Throwable(message, e));
    }
  }

  public ReactRootView reactRootView;

  @Override public final void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    // The whole extras bundle is handed to React, so the bundle from createIntent arrives nested
    // under the initialProps key.
    Bundle initialProps = getIntent().getExtras();

    reactRootView = new ReactRootView(this);
    View stubComposeView = new StubComposeView(this);
    reactRootView.addView(stubComposeView);
    reactRootView.startReactApplication(getReactInstanceManager(), "main", initialProps);
    setContentView(reactRootView);
  }

  @Override public final void onResume() {
    super.onResume();
    rnPubSub.sendEvent("rn_page_lifecycle", true, RNLifecycleUtil.buildLifecycleEvent(true, reactRootView));
  }

  @Override public final void onPause() {
    super.onPause();
    rnPubSub.sendEvent("rn_page_lifecycle", true, RNLifecycleUtil.buildLifecycleEvent(false, reactRootView));
  }

  @Override public final void onDestroy() {
    Timber.Forest.i("RNShellActivity onDestory");
    if (reactRootView != null) {
      Timber.Forest.i("RNShellActivity onDestory unmountReactApplication");
      reactRootView.unmountReactApplication();
      reactRootView = null;
    }
    super.onDestroy();
  }
}
