/*
 * Opens the React Native premium screen, passing the caller's props and a url through an
 * "initialProps" bundle extra.
 */
package com.weldetra.android.freeway.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.rn.RNShellActivity

class RNPremiumActivity : RNShellActivity() {
  companion object {
    fun createIntent(fromContext: Context, customInitialProps: WritableMap?, url: String?): Intent {
      val intent = Intent(fromContext, RNPremiumActivity::class.java)
      // If toBundle gives null, an empty bundle is used so the url is still delivered.
      val bundle = Arguments.toBundle(customInitialProps) ?: Bundle()
      bundle.putString("url", url)
      intent.putExtra("initialProps", bundle)
      return intent
    }
  }
}
