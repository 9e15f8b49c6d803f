// Stand-in for Google Play Billing (QueryPurchasesParams) (not served): the product type it asks for.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
  private final String productType;

  QueryPurchasesParams(String productType) {
    this.productType = productType;
  }

  public String getProductType() {
    return productType;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private String productType;

    public Builder setProductType(String productType) {
      this.productType = productType;
      return this;
    }

    public QueryPurchasesParams build() {
      if (productType == null) throw new IllegalArgumentException("Product type must be set");
      return new QueryPurchasesParams(productType);
    }
  }
}
