// Stand-in for Firebase Dynamic Links (registrar) (not served): hands out the instance.
package com.google.firebase.dynamiclinks.internal;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public class FirebaseDynamicLinkRegistrar {
  public static FirebaseDynamicLinks a(ComponentContainer container) {
    return FirebaseDynamicLinks.getInstance();
  }
}
