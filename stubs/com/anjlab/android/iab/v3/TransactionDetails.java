// Stand-in for the anjlab Android In-App Billing v3 library (TransactionDetails) (not served): a purchase's ids and its Play purchase data.
package com.anjlab.android.iab.v3;

import java.util.Date;

public class TransactionDetails {
  public final String productId;
  public final String orderId;
  public final String purchaseToken;
  public final Date purchaseTime;
  public final PurchaseInfo purchaseInfo;

  public TransactionDetails(PurchaseInfo info) {
    this.purchaseInfo = info;
    this.productId = info.purchaseData.productId;
    this.orderId = info.purchaseData.orderId;
    this.purchaseToken = info.purchaseData.purchaseToken;
    this.purchaseTime = info.purchaseData.purchaseTime;
  }

  @Override
  public String toString() {
    return String.format("%s purchased at %s(%s). Token: %s, Signature: %s", productId, purchaseTime, orderId,
        purchaseToken, purchaseInfo.signature);
  }
}
