// Stand-in for Firebase Cloud Messaging (registrar) (not served): hands out the instance.
package com.google.firebase.messaging;

import com.google.firebase.components.ComponentContainer;

public class FirebaseMessagingRegistrar {
  public static FirebaseMessaging a(ComponentContainer container) {
    return FirebaseMessaging.getInstance();
  }
}
