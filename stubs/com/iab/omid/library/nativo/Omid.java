// Stand-in for the IAB Open Measurement SDK (OMID, Nativo build) (com.iab.omid.library.nativo.Omid): activation of the measurement SDK.
package com.iab.omid.library.nativo;

import android.content.Context;

public final class Omid {
  private static boolean active;

  private Omid() {}

  public static String getVersion() {
    return "1.3.0";
  }

  public static boolean activateWithOmidApiVersion(String version, Context context) {
    active = context != null;
    return active;
  }
}
