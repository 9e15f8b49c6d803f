// Stand-in for Samsung In-App Purchase (OnGetProductsDetailsListener) (not served): the listener type.
package com.samsung.android.sdk.iap.lib.listener;

import java.util.ArrayList;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

public interface OnGetProductsDetailsListener {
  void onGetProducts(ErrorVo errorVo, ArrayList<ProductVo> productList);
}
