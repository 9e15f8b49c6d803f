/*
 * Signals that a request needs multi-factor authentication, carrying the phone number and country
 * code when known.
 */
package com.weldetra.android.prime.mfa.rest

class MFAException(phoneNumber: String? = null, countryCode: String? = null) : RuntimeException() {
  val phoneNumber: String?
  val countryCode: String?

  init {
    this.countryCode = countryCode
    this.phoneNumber = phoneNumber
  }
}
