/*
 * Returns, as the user agent, the version of the "kaylee" bundle, resolving it once and reusing
 * the cached value afterwards.
 */
package com.weldetra.android.freeway.di

import android.content.Context
import com.weldetra.android.freeway.bundle.BundleUtils

abstract class AbstractAppInfo : IAppInfo {

  @JvmField
  var cachedVersion: String? = null

  final override fun getUserAgent(context: Context): String {
    if (cachedVersion == null) {
      cachedVersion = BundleUtils.resolveBundle(context, "kaylee", false).second
        .version
    }
    return cachedVersion!!
  }
}
