/*
 * Wraps the dump() call on an OwnedProductVo as a file-private function value.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo

private object OwnedProductVoDumper : Function1<OwnedProductVo, String> {

  override fun invoke(vo: OwnedProductVo): String {
    return vo.dump()
  }
}
