/*
 * Wraps the dump() call on a ProductVo as a file-private function value.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.samsung.android.sdk.iap.lib.vo.ProductVo

private object ProductVoDumper : Function1<ProductVo, String> {
  override fun invoke(vo: ProductVo): String {
    return vo.dump()
  }
}
