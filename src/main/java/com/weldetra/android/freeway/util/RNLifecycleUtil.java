/*
 * Builds the map sent to JavaScript when the app state changes: state is "active" or "inactive",
 * and rootTag identifies the React root, or is -1 when rootView is null.
 */
package com.weldetra.android.freeway.util;

import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class RNLifecycleUtil {

  public static WritableMap buildLifecycleEvent(boolean active, @Nullable ReactRootView rootView) {
      int viewTag = rootView == null ? -1 : rootView.getRootViewTag();

      WritableMap params = Arguments.createMap();
      params.putString("state", active ? "active" : "inactive");
      params.putInt("rootTag", viewTag);
      return params;
  }
}
