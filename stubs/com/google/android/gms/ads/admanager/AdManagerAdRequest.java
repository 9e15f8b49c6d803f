// Stand-in for Google Mobile Ads (AdManagerAdRequest) (not served): an ad request with custom targeting.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public final class AdManagerAdRequest extends AdRequest {
  AdManagerAdRequest(Builder builder) {
    super(builder);
  }

  public Bundle getCustomTargeting() {
    return customTargeting;
  }

  public static final class Builder extends AdRequest.Builder {
    public Builder addCustomTargeting(String key, String value) {
      customTargeting.putString(key, value);
      return this;
    }

    /**
     * The values are kept as a string list here, whereas the SDK joins them with commas into one
     * string, so reading the key back with getString differs.
     */
    public Builder addCustomTargeting(String key, List<String> values) {
      customTargeting.putStringArrayList(key, new ArrayList<>(values));
      return this;
    }

    @Override
    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
      super.addNetworkExtrasBundle(adapterClass, extras);
      return this;
    }

    @Override
    public AdManagerAdRequest build() {
      return new AdManagerAdRequest(this);
    }
  }
}
