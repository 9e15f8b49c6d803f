/*
 * Exception type constructed from a token string, with no message set.
 */
package com.weldetra.android.freeway.premium.iapclient

class ErrorTokenInProgress(token: String) : Exception()
