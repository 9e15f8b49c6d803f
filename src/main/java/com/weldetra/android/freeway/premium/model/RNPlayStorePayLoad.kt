/*
 * A mutable payload holding a user token, alcGlowId and a consumable flag; as a data class, all
 * three decide equality.
 */
package com.weldetra.android.freeway.premium.model

import com.weldetra.android.trion.data.UnStripable

data class RNPlayStorePayLoad(
    var userToken: String = "",
    var alcGlowId: String = "",
    var isConsumable: Boolean = false
) : UnStripable()
