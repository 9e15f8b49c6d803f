/*
 * Handles a successful agreement acceptance by clearing the manager's cached agreements and
 * starting a fresh fetch.
 */
package com.weldetra.android.prime.security

import com.google.gson.JsonObject

internal class AcceptAgreementUpdateCallback(private val manager: PrivacyManager) :
    (JsonObject) -> Unit {

  override fun invoke(t: JsonObject) {
    manager.newAgreements = null
    // clean old cache and fetch again
    manager.fetchNewAgreements()?.subscribe()
  }
}
