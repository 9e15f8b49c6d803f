// Stand-in for Samsung In-App Purchase (ProductVo) (not served): an item on sale.
package com.samsung.android.sdk.iap.lib.vo;

public class ProductVo extends BaseVo {
  public ProductVo(String jsonString) {
    super(jsonString);
  }

  public String getSubscriptionDurationUnit() { return field(jsonString, "mSubscriptionDurationUnit"); }
  public String getSubscriptionDurationMultiplier() { return field(jsonString, "mSubscriptionDurationMultiplier"); }
  public String getTieredPrice() { return field(jsonString, "mTieredPrice"); }
  public String getTieredSubscriptionDurationUnit() { return field(jsonString, "mTieredSubscriptionDurationUnit"); }
  public String getTieredSubscriptionDurationMultiplier() { return field(jsonString, "mTieredSubscriptionDurationMultiplier"); }
  public String getFreeTrialPeriod() { return field(jsonString, "mFreeTrialPeriod"); }

  @Override
  public String dump() {
    return super.dump() + "\nSubscriptionDurationUnit : " + getSubscriptionDurationUnit()
        + "\nSubscriptionDurationMultiplier : " + getSubscriptionDurationMultiplier()
        + "\nTieredPrice : " + getTieredPrice() + "\nFreeTrialPeriod : " + getFreeTrialPeriod();
  }
}
