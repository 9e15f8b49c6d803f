// Stand-in for React Native (com.facebook.react.uimanager.ViewManager): makes the native view of a JS component.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  public void receiveCommand(T root, int commandId, ReadableArray args) {}

  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }
}
