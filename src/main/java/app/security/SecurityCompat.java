/*
 * Static helpers around platform security APIs: one turns on resource-mismatch detection in a
 * thread-policy builder, and one starts a key-generation spec for a keystore alias.
 */
package app.security;

import android.os.StrictMode;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

public final class SecurityCompat {
  public static void doNothing() {
    // Intentionally empty
  }

  public static void enableResourceMismatchDetection(StrictMode.ThreadPolicy.Builder builder) {
    builder.detectResourceMismatches();
  }

  /**
   * Only the alias and the encrypt and decrypt purposes are set here; every other option is left
   * at the builder's defaults.
   */
  public static KeyGenParameterSpec.Builder newKeyGenBuilder(
      String keystoreAlias) {
    return new KeyGenParameterSpec.Builder(
        keystoreAlias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
  }
}
