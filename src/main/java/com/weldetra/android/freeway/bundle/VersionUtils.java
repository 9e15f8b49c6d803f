/*
 * Compares dotted numeric versions part by part and returns a negative, zero or positive result
 * like compareTo; resolveBundle uses it to pick the newest folder.
 */
package com.weldetra.android.freeway.bundle;

import com.google.common.base.Preconditions;

public class VersionUtils {
  public static int compareVersions(String version1, String version2) {
    // Only digits separated by single dots pass, e.g. "1.2.10". "v1", "1." and "" throw
    // IllegalArgumentException, and a part too big for an int throws NumberFormatException, also
    // an IllegalArgumentException.
    Preconditions.checkArgument(version1.matches("[0-9]+(\\.[0-9]+)*"), version1 + " is not a valid version string");
    Preconditions.checkArgument(version2.matches("[0-9]+(\\.[0-9]+)*"), version2 + " is not a valid version string");

    String[] vals1 = version1.split("\\.");
    String[] vals2 = version2.split("\\.");
    int length = Math.max(vals1.length, vals2.length);
    // Example: "1.10" vs "1.9" ties at 1, then 10 > 9 gives a positive result; "1.0" vs "1" gives
    // 0.
    for (int i = 0; i < length; i++) {
      // missing parts of the shorter version count as 0
      int result = Integer.valueOf(i < vals1.length ? Integer.parseInt(vals1[i]) : 0)
          .compareTo(Integer.valueOf(i < vals2.length ? Integer.parseInt(vals2[i]) : 0));
      if (result != 0) {
        return result;
      }
    }
    return 0;
  }
}
