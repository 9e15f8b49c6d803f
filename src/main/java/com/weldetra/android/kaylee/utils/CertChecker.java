package com.weldetra.android.kaylee.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import timber.log.Timber;

/**
 * Integrity check: the installed package must be signed with the release certificate, whose
 * SHA-256 digest is below. Any other signer (a repackaged apk) fails. The release digest is not part
 * of these sources: the placeholder matches no signer, so a build made from them never passes.
 */
public final class CertChecker {

  static final String RELEASE_CERT_SHA256 =
      "RELEASE_CERT_SHA256";

  private CertChecker() {
  }

  /**
   * @return true when the package has at least one signature and every signature is the release
   *     certificate
   */
  public static boolean checkIntegrity(Context context) {
    try {
      PackageInfo info = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
      if (info.signatures == null || info.signatures.length == 0) {
        return false;
      }
      for (Signature signature : info.signatures) {
        if (!RELEASE_CERT_SHA256.equals(sha256(signature.toByteArray()))) {
          return false;
        }
      }
      return true;
    } catch (Exception e) {
      Timber.e(e, "checkIntegrity");
      return false;
    }
  }

  private static String sha256(byte[] bytes) throws Exception {
    StringBuilder hex = new StringBuilder();
    for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
      hex.append(String.format("%02x", b));
    }
    return hex.toString();
  }
}
