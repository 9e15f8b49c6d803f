// Stand-in for React Native (com.facebook.react.uimanager.LayoutShadowNode).
package com.facebook.react.uimanager;

public class LayoutShadowNode implements ReactShadowNode {}
