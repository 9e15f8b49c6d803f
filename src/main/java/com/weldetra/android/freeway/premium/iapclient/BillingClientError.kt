/*
 * Exception type that carries an optional, possibly null, message string.
 */
package com.weldetra.android.freeway.premium.iapclient

class BillingClientError(
  msg: String?
) : Exception(msg)
