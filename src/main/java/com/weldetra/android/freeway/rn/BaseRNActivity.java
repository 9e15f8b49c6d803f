/*
 * Base activity that hosts a React Native instance. It forwards its lifecycle, back presses, the
 * menu key and permission requests to the shared ReactInstanceManager, and its lifecycle also to
 * the Nativo SDK. The manager is fetched lazily from the injected provider and cached in a field.
 * Permission results are not delivered at once: onRequestPermissionsResult stores a Callback, and
 * onResume runs it after the host has resumed, then clears it.
 */
package com.weldetra.android.freeway.rn;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.weldetra.android.freeway.ReactInstanceManagerProvider;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.trion.base.BaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import net.sydalor.sdk.NativoSDK;

import timber.log.Timber;

/**
 * Base RN host activity, react application start from here
 */
public abstract class BaseRNActivity extends BaseActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

  /**
   * Cached manager; it stays null until the first getReactInstanceManager call, and stays null
   * after that call if the provider returns null.
   */
  public ReactInstanceManager reactInstanceManager;

  @Inject public ReactInstanceManagerProvider reactInstanceManagerProvider;
  @Inject public IAppInfo appInfo;
  @Inject public RNPubSub rnPubSub;

  public final ReactInstanceManager getReactInstanceManager() {
    // While the cache is null, each call asks the provider again, so a null result is not
    // remembered.
    if (reactInstanceManager == null) {
      reactInstanceManager = reactInstanceManagerProvider.getReactInstanceManager();
    }

    return reactInstanceManager;
  }

  @Override public void onPause() {
    super.onPause();
    NativoSDK.onPause();
    ReactInstanceManager reactInstanceManager = getReactInstanceManager();
    // onHostPause is forwarded only when this activity is the React context's current activity; in
    // any other case the mismatch is logged and the host is not paused.
    if (reactInstanceManager != null) {
      ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
      Activity currentActivity = reactContext == null ? null : reactContext.getCurrentActivity();

      if (currentActivity == null) {
        Timber.Forest.e("Pausing an activity that is not the current activity, this is incorrect! " +
            "Current activity: null Paused activity: " + this.getClass().getSimpleName());
      } else if (currentActivity != this) {
        String message = "Pausing an activity that is not the current activity, this is incorrect! " +
            "Current activity: " + currentActivity.getClass().getSimpleName() + " Paused activity: " + this.getClass().getSimpleName();
        Timber.Forest.e(message);
      } else {
        // An AssertionError from the manager is recorded to Crashlytics instead of crashing the
        // pause.
        try {
          reactInstanceManager.onHostPause(this);
        } catch (AssertionError e) {
          FirebaseCrashlytics.getInstance().recordException(e);
        }
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (getReactInstanceManager() != null) {
      getReactInstanceManager().onHostDestroy(this);
    }
  }

  /**
   * Passes the back press to the React Native side when a react instance manager exists,
   * otherwise falls back to the default handling.
   */
  @Override
  public void onBackPressed() {
    Timber.Forest.d("detect onBackPress in client");
    if (getReactInstanceManager() != null) {
      Timber.Forest.d("mReactInstanceManager != null, transfer onBackPress to JS");
      getReactInstanceManager().onBackPressed();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    NativoSDK.onResume();
    if (getReactInstanceManager() != null) {
      // The activity is passed twice, once as the host and once as the back-button handler used by
      // JS.
      getReactInstanceManager().onHostResume(this, this);
    }

    // Runs after onHostResume; clearing the callback afterwards means each stored permission
    // result is delivered only once.
    if (callback != null) {
      callback.invoke();
      callback = null;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // On API 23 and newer, a result for request code 65520 while overlay permission is still not
    // granted throws, which crashes the activity.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && requestCode == 65520) {
      if (!Settings.canDrawOverlays(this)) {
        throw new RuntimeException("Overlay Permission is denied");
      }
    }
  }

  /**
   * This method is called by JS (when it gets the back-button event). If JS does not handle this event,
   * we should call the super method (which finishes the activity)
   */
  @Override
  public final void invokeDefaultOnBackPressed() {
    Timber.Forest.d("Due to RN giveup this backPress event, client invokeDefaultOnBackPressed");
    super.onBackPressed();
  }

  /**
   * Show the React Native dev options dialog when the menu key is pressed
   */
  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event) {
    // Only KEYCODE_MENU with a manager present is consumed; every other key falls through to the
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_MENU && getReactInstanceManager() != null) {
      getReactInstanceManager().showDevOptionsDialog();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection runs first, so appInfo and the other injected fields are set before dismissSplash
    // and any subclass code uses them.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    appInfo.dismissSplash();
    NativoSDK.init(this);
  }

  @Override
  public final void onConfigurationChanged(@NonNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    NativoSDK.onConfigurationChanged();
  }

  /**
   * Pending delivery of the last permission result; set in onRequestPermissionsResult and run once
   * in onResume.
   */
  public Callback callback;
  /**
   * Listener from the latest requestPermissions call; a later request replaces it, and it is
   * cleared only when it returns true for a result.
   */
  public PermissionListener permissionListener;

  @Override
  public final void onRequestPermissionsResult(
      final int requestCode, @NonNull final String[] permissions,
      @NonNull final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The result is delivered to the listener in onResume(), after the react instance has resumed.
    if (permissions.length == 0 || grantResults.length == 0) return; // Parameters are invalid -> abort
    // The callback captures requestCode, permissions and grantResults; a second result that
    // arrives before onResume replaces the first.
    callback = new Callback() {
      @Override
      public void invoke(Object... args) {
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(
            requestCode, permissions, grantResults)) {
          permissionListener = null;
        }
      }
    };
  }

  @Override
  public final void requestPermissions(
      final String[] permissions, final int requestCode, final PermissionListener listener) {
    permissionListener = listener;
    // Results come back through onRequestPermissionsResult, which defers them to onResume, not to
    // the listener directly.
    ActivityCompat.requestPermissions(this, permissions, requestCode);
  }

}
