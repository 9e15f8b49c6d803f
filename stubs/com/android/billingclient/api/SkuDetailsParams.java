// Stand-in for Google Play Billing (SkuDetailsParams) (not served): the skus and type a query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
  private final List<String> skusList;
  private final String skuType;

  SkuDetailsParams(List<String> skusList, String skuType) {
    this.skusList = skusList;
    this.skuType = skuType;
  }

  public List<String> getSkusList() {
    return skusList;
  }

  public String getSkuType() {
    return skuType;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    private List<String> skusList = new ArrayList<>();
    private String skuType;

    public Builder setSkusList(List<String> skusList) {
      this.skusList = new ArrayList<>(skusList);
      return this;
    }

    public Builder setType(String type) {
      this.skuType = type;
      return this;
    }

    /**
     * No type check here, so a missing type gives a null sku type, where Play Billing's build
     * throws IllegalArgumentException.
     */
    public SkuDetailsParams build() {
      return new SkuDetailsParams(skusList, skuType);
    }
  }
}
