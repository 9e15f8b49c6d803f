/*
 * Exposes navigation to JavaScript as the "NativeNavigator" native module. It opens links through
 * LinkDispatcherIntentFactory, starts RNShellActivity screens, finishes the current activity with
 * a result, and shows a pick-one dialog whose choice settles a Promise. Each method acts on the
 * activity from getCurrentActivityWrapper and does nothing, or rejects, when there is none.
 */
package com.weldetra.android.freeway.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeArray;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;

import timber.log.Timber;

public class NativeNavigatorModule extends BaseReactContextBaseJavaModule {
    private final LinkDispatcherIntentFactory intentFactory;

    public NativeNavigatorModule(LinkDispatcherIntentFactory intentFactory, IAppInfo appInfo, ReactApplicationContext reactContext) {
        super(appInfo, reactContext);

        this.intentFactory = intentFactory;
    }

    /**
     * Finishes the current activity, if there is one and it is not finishing already.
     *
     * @param success whether to report RESULT_OK (true) or RESULT_CANCELED (false).
     */
    private void finishCurrentActivity(boolean success) {
        Activity ca = getCurrentActivityWrapper();
        // Skipping an activity that is already finishing means a quick second pop or dismiss does
        // not set its result again.
        if (ca == null || ca.isFinishing()) return;

        if (success) {
            // let parent activity know that something has happened
            ca.setResult(Activity.RESULT_OK);
        } else {
            ca.setResult(Activity.RESULT_CANCELED);
        }
        ca.finish();
    }

    @ReactMethod
    public void dismiss() {
        Timber.d("Client ReactMethod dismiss()");
        // Reports RESULT_CANCELED to the calling activity, unlike pop and popOrDismiss, which
        // report RESULT_OK.
        this.finishCurrentActivity(false);
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this name, so renaming it breaks callers.
        return "NativeNavigator";
    }

    @ReactMethod
    public void openURL(String url, ReadableMap options) {
        // options must be non-null because its toString() runs first; it is only logged.
        Timber.d("Client ReactMethod openURL. url: %s. options: %s.", url, options.toString());
        Activity currentActivity = getCurrentActivityWrapper();
        if (currentActivity != null) {
            // The intent comes from intentFactory rather than from RNShellActivity.
            Intent intent = this.intentFactory.createIntent(currentActivity, url);
            currentActivity.startActivity(intent);
        }
    }

    @ReactMethod
    public void pop() {
        Timber.d("Client ReactMethod pop()");
        this.finishCurrentActivity(true);
    }

    @ReactMethod
    public void popDialog(ReadableArray itemsToSelect, Promise promise) {
        // Same as popDialogWithTitle with an empty title and no default selection.
        this.popDialogWithTitle("", itemsToSelect, null, promise);
    }

    @ReactMethod
    public void popDialogWithTitle(String title, ReadableArray itemsToSelect, Double defaultSelect, Promise promise) {
        // itemsToSelect must be a ReadableNativeArray, otherwise the cast throws
        // ClassCastException; each item is read as a string.
        String[] items = new String[((ReadableNativeArray) itemsToSelect).size()];
        for (int i = 0; i < ((ReadableNativeArray) itemsToSelect).size(); i++) {
            items[i] = ((ReadableNativeArray) itemsToSelect).getString(i);
        }

        Activity currentActivity = getCurrentActivityWrapper();
        // Rejecting here keeps the promise from staying pending, since with no dialog no callback
        // would ever settle it.
        if (currentActivity == null || currentActivity.isFinishing()) {
            promise.reject("E_NO_ACTIVITY", "No current activity to show the dialog");
            return;
        }

        // resolve with the index of the selected item
        AlertDialog.Builder builder = new AlertDialog.Builder(currentActivity)
                .setItems(items, (dialog, index) -> {
                    // Resolves with the zero-based index into items, e.g. 1 for the second entry.
                    // Dismissing afterwards does not fire the cancel listener, so the promise
                    // settles only once.
                    promise.resolve(index);
                    dialog.dismiss();
                })
                .setOnCancelListener(dialog -> promise.reject("E_DIALOG_CANCELLED", "The dialog was cancelled"));
        // A null or empty title shows the list with no title bar, as popDialog does.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.create().show();
    }

    @ReactMethod
    public void popOrDismiss() {
        Timber.d("Client ReactMethod popOrDismiss()");
        // Behaves like pop: both finish with RESULT_OK.
        this.finishCurrentActivity(true);
    }

    @ReactMethod
    public void presentURL(String url, ReadableMap initialProps, ReadableMap options) {
        // initialProps and options must be non-null because both are logged through toString()
        // first.
        Timber.d("Client ReactMethod presentURL. url: %s. options: %s. initialProps: %s", url, options.toString(), initialProps.toString());
        Context currentActivity = getCurrentActivityWrapper();
        if (currentActivity != null) {
            Intent nextIntent = RNShellActivity.createIntent(currentActivity, url, null, initialProps);
            // NO_HISTORY drops the presented screen from the back stack once the user navigates
            // away from it.
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            currentActivity.startActivity(nextIntent);
        }
    }

    @ReactMethod
    public void pushURL(String url, ReadableMap initialProps, ReadableMap options) {
        Timber.d("Client ReactMethod pushURL. url: %s. options: %s. initialProps: %s", url, options.toString(), initialProps.toString());
        Activity currentActivity = getCurrentActivityWrapper();
        if (currentActivity != null) {
            // pushURL and showURL start RNShellActivity the same way; only presentURL adds
            // NO_HISTORY.
            RNShellActivity.start(currentActivity, url, null, initialProps);
        }
    }

    @ReactMethod
    public void showURL(String url, ReadableMap initialProps, ReadableMap options) {
        Timber.d("Client ReactMethod showURL. url: %s. options: %s. initialProps: %s", url, options.toString(), initialProps.toString());
        Activity currentActivity = getCurrentActivityWrapper();
        if (currentActivity != null) {
            RNShellActivity.start(currentActivity, url, null, initialProps);
        }
    }

    /**
     * Holds the two dependencies needed, together with a ReactApplicationContext, to construct a
     * NativeNavigatorModule; it does not build the module itself.
     */
    public static class Factory {
        public final LinkDispatcherIntentFactory intentFactory;
        public final IAppInfo appInfo;

        public Factory(LinkDispatcherIntentFactory intentFactory, IAppInfo appInfo) {
            this.intentFactory = intentFactory;
            this.appInfo = appInfo;
        }
    }
}
