/*
 * Error that SamsungIapClient hands to each queued query's subscriber; its message is fixed.
 */
package com.weldetra.android.freeway.premium.iapclient

class StoreNotSupportedException :
    Exception("samsung is not available")
