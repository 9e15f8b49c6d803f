// Stand-in for React Native (com.facebook.react.uimanager.ViewManager): makes the native view of a JS component.
// As React Native's UIManager does when JS mounts a component, createView makes the view and
// updateProperties hands each JS prop to the manager's @ReactProp setter of that name.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Unlike React Native, createView only calls createViewInstance and adds no event emitters, and
 * updateProperties never calls onAfterUpdateTransaction.
 */
public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public T createView(ThemedReactContext reactContext) {
    return createViewInstance(reactContext);
  }

  public void updateProperties(T view, ReadableMap props) {
    ReadableMapKeySetIterator keys = props.keySetIterator();
    while (keys.hasNextKey()) {
      String key = keys.nextKey();
      for (Method setter : getClass().getMethods()) {
        ReactProp prop = setter.getAnnotation(ReactProp.class);
        if (prop == null || !prop.name().equals(key)) continue;
        Class<?> type = setter.getParameterTypes()[1];
        Object value;
        switch (props.getType(key)) {
          // Here a JS null for a primitive-typed setter makes Method.invoke throw
          // IllegalArgumentException, where React Native passes the @ReactProp default.
          case Null: value = null; break;
          case Boolean: value = props.getBoolean(key); break;
          case Number:
            value = type == int.class || type == Integer.class ? (Object) props.getInt(key)
                : type == float.class || type == Float.class ? (Object) (float) props.getDouble(key)
                : props.getDouble(key);
            break;
          case String: value = props.getString(key); break;
          case Map: value = props.getMap(key); break;
          default: value = props.getArray(key); break;
        }
        try {
          setter.invoke(this, view, value);
        } catch (IllegalAccessException e) {
          throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
          throw new RuntimeException("Error while updating property '" + key + "' of a view managed by: " + getName(), e.getCause());
        }
      }
    }
  }

  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  public void receiveCommand(T root, int commandId, ReadableArray args) {}

  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }
}
