// Stand-in for React Native (com.facebook.react.bridge.JavaScriptModule): an interface of a JS module native code calls.
package com.facebook.react.bridge;

public interface JavaScriptModule {}
