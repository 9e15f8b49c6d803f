// Stand-in for the anjlab Android In-App Billing v3 library (PurchaseData) (not served): the fields of Play's purchase JSON.
package com.anjlab.android.iab.v3;

import java.util.Date;

public class PurchaseData {
  public String orderId;
  public String packageName;
  public String productId;
  public Date purchaseTime;
  public int purchaseState;
  public String developerPayload;
  public String purchaseToken;
  public boolean autoRenewing;
}
