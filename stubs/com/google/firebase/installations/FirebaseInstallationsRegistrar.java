// Stand-in for Firebase Installations (registrar) (not served): hands out the instance.
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

public class FirebaseInstallationsRegistrar {
  public static FirebaseInstallations a(ComponentContainer container) {
    return FirebaseInstallations.getInstance();
  }
}
