// Stand-in for Samsung In-App Purchase (PurchaseVo) (not served): a finished payment.
package com.samsung.android.sdk.iap.lib.vo;

public class PurchaseVo extends BaseVo {
  public PurchaseVo(String jsonString) {
    super(jsonString);
  }

  public String getPaymentId() { return field(jsonString, "mPaymentId"); }
  public String getPurchaseId() { return field(jsonString, "mPurchaseId"); }
  public String getPurchaseDate() { return field(jsonString, "mPurchaseDate"); }
}
