// Stand-in for Google Play Billing (BillingFlowParams) (not served): what a purchase flow would buy.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class BillingFlowParams {
  private final List<ProductDetailsParams> productDetailsParamsList;
  private final SkuDetails skuDetails;
  private final String obfuscatedAccountId;
  private final String obfuscatedProfileId;

  BillingFlowParams(Builder builder) {
    this.productDetailsParamsList = builder.productDetailsParamsList;
    this.skuDetails = builder.skuDetails;
    this.obfuscatedAccountId = builder.obfuscatedAccountId;
    this.obfuscatedProfileId = builder.obfuscatedProfileId;
  }

  public String getObfuscatedAccountId() {
    return obfuscatedAccountId;
  }

  public String getObfuscatedProfileId() {
    return obfuscatedProfileId;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    private List<ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
    private SkuDetails skuDetails;
    private String obfuscatedAccountId;
    private String obfuscatedProfileId;

    public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
      this.productDetailsParamsList = new ArrayList<>(list);
      return this;
    }

    public Builder setSkuDetails(SkuDetails skuDetails) {
      this.skuDetails = skuDetails;
      return this;
    }

    public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
      this.obfuscatedAccountId = obfuscatedAccountId;
      return this;
    }

    public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
      this.obfuscatedProfileId = obfuscatedProfileId;
      return this;
    }

    public BillingFlowParams build() {
      if (productDetailsParamsList.isEmpty() && skuDetails == null) {
        throw new IllegalArgumentException("Details of the products must be provided.");
      }
      return new BillingFlowParams(this);
    }
  }

  public static final class ProductDetailsParams {
    private final ProductDetails productDetails;
    private final String offerToken;

    ProductDetailsParams(ProductDetails productDetails, String offerToken) {
      this.productDetails = productDetails;
      this.offerToken = offerToken;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static final class Builder {
      private ProductDetails productDetails;
      private String offerToken;

      public Builder setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        return this;
      }

      public Builder setOfferToken(String offerToken) {
        this.offerToken = offerToken;
        return this;
      }

      public ProductDetailsParams build() {
        // Only the product details are checked here. Play Billing also rejects a subscription's
        // details given without an offer token.
        if (productDetails == null) throw new IllegalArgumentException("ProductDetails is required");
        return new ProductDetailsParams(productDetails, offerToken);
      }
    }
  }
}
