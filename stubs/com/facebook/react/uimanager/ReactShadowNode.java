// Stand-in for React Native (com.facebook.react.uimanager.ReactShadowNode): the layout node type of a ViewManager.
package com.facebook.react.uimanager;

public interface ReactShadowNode {}
