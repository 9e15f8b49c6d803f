/*
 * Wraps the dump() call on a ConsumeVo as a file-private function value.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.samsung.android.sdk.iap.lib.vo.ConsumeVo

private object ConsumeVoDumper : Function1<ConsumeVo, String> {

  override fun invoke(vo: ConsumeVo): String {
    return vo.dump()
  }
}
