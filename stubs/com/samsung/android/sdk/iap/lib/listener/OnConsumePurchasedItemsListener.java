// Stand-in for Samsung In-App Purchase (OnConsumePurchasedItemsListener) (not served): the listener type.
package com.samsung.android.sdk.iap.lib.listener;

import java.util.ArrayList;

import com.samsung.android.sdk.iap.lib.vo.ConsumeVo;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

public interface OnConsumePurchasedItemsListener {
  void onConsumePurchasedItems(ErrorVo errorVo, ArrayList<ConsumeVo> consumeList);
}
