// Stand-in for Samsung In-App Purchase (OwnedProductVo) (not served): an owned item.
package com.samsung.android.sdk.iap.lib.vo;

public class OwnedProductVo extends BaseVo {
  public OwnedProductVo(String jsonString) {
    super(jsonString);
  }

  public String getPaymentId() { return field(jsonString, "mPaymentId"); }
  public String getPurchaseId() { return field(jsonString, "mPurchaseId"); }
  public String getPurchaseDate() { return field(jsonString, "mPurchaseDate"); }
  public String getSubscriptionEndDate() { return field(jsonString, "mSubscriptionEndDate"); }

  @Override
  public String dump() {
    return super.dump() + "\nPaymentID : " + getPaymentId() + "\nPurchaseID : " + getPurchaseId()
        + "\nPurchaseDate : " + getPurchaseDate() + "\nSubscriptionEndDate : " + getSubscriptionEndDate();
  }
}
