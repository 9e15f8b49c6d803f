/*
 * Gives every React Native module that extends it a reference to IAppInfo and an accessor for the
 * current activity that reports when there is none. The constructor registers activity-result,
 * new-intent and host lifecycle listeners on the React context. They only log, which leaves a
 * trace of what each module saw.
 */
package com.weldetra.android.freeway.modules;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.weldetra.android.freeway.di.IAppInfo;

import timber.log.Timber;

public abstract class BaseReactContextBaseJavaModule extends ReactContextBaseJavaModule {
    private final IAppInfo appInfo;

    public BaseReactContextBaseJavaModule(IAppInfo appInfo, ReactApplicationContext reactContext) {
        super(reactContext);

        this.appInfo = appInfo;

        reactContext.addActivityEventListener(new ActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                Timber.d("onActivityResult activity is: " + activity.getClass().getSimpleName());
            }

            @Override
            public void onNewIntent(Intent intent) {
                Timber.d("onNewIntent intent is: " + intent.toString());
            }
        });

        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {
                // Each callback checks for a null activity before reading its class, since there
                // may be no current activity when the host pauses or is destroyed.
                if (getCurrentActivity() != null) {
                    Timber.d("onHostResume, currentActivity is " + getCurrentActivity().getClass().getSimpleName());
                } else {
                    Timber.d("onHostResume, currentActivity is null");
                }
            }

            @Override
            public void onHostPause() {
                if (getCurrentActivity() != null) {
                    Timber.d("onHostPause, currentActivity is " + getCurrentActivity().getClass().getSimpleName());
                } else {
                    Timber.d("onHostPause, currentActivity is null");
                }
            }

            @Override
            public void onHostDestroy() {
                if (getCurrentActivity() != null) {
                    Timber.d("onHostDestroy, currentActivity is " + getCurrentActivity().getClass().getSimpleName());
                } else {
                    Timber.d("onHostDestroy, currentActivity is null");
                }
            }
        });
    }

    /**
     * Returns the same value as getCurrentActivity, possibly null, so callers must check it. A
     * null is first reported through appInfo.reportMissingActivity and then logged as an error.
     */
    @Nullable
    public final Activity getCurrentActivityWrapper() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            appInfo.reportMissingActivity();
        }
        if (currentActivity != null) {
            Timber.i("CurrentActivity is: " + currentActivity.getClass().getSimpleName());
        } else {
            Timber.e("CurrentActivity is: Null");
        }
        return currentActivity;
    }
}
