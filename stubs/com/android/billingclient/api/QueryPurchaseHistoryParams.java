// Stand-in for Google Play Billing (QueryPurchaseHistoryParams) (not served): the product type it asks for.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
  private final String productType;

  QueryPurchaseHistoryParams(String productType) {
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

    public QueryPurchaseHistoryParams build() {
      if (productType == null) throw new IllegalArgumentException("Product type must be set");
      return new QueryPurchaseHistoryParams(productType);
    }
  }
}
