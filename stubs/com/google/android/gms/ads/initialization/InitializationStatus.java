// Stand-in for Google Mobile Ads (InitializationStatus) (not served): no adapters, so the status map is empty.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public class InitializationStatus {
  public Map<String, Object> getAdapterStatusMap() {
    return Collections.emptyMap();
  }
}
