/*
 * Carries two uuid strings and an extra string that may be null.
 */
package com.weldetra.android.kaylee.event

class CreateBRItemEvent(val brUuid: String, val goodsUuid: String, val extra: String?)
