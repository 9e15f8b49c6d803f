// Stand-in for Google Mobile Ads (AdRequest) (not served): the request's targeting and extras.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
  public static final int ERROR_CODE_NO_FILL = 3;

  protected final Bundle customTargeting;
  protected final Map<Class<?>, Bundle> networkExtras;

  protected AdRequest(Builder builder) {
    this.customTargeting = new Bundle(builder.customTargeting);
    this.networkExtras = new HashMap<>(builder.networkExtras);
  }

  public Bundle getCustomTargeting() {
    return customTargeting;
  }

  public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
    return networkExtras.get(adapterClass);
  }

  public static class Builder {
    protected final Bundle customTargeting = new Bundle();
    protected final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
      networkExtras.put(adapterClass, extras);
      return this;
    }

    public AdRequest build() {
      return new AdRequest(this);
    }
  }
}
