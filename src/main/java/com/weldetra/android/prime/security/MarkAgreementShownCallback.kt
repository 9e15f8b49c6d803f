/*
 * After an agreement is recorded as shown, drops the cached agreements and fetches them again.
 */
package com.weldetra.android.prime.security

import com.google.gson.JsonObject

internal class MarkAgreementShownCallback(private val manager: PrivacyManager) :
    (JsonObject) -> Unit {

  override fun invoke(t: JsonObject) {
    manager.newAgreements = null
    manager.fetchNewAgreements()?.subscribe()
  }
}
