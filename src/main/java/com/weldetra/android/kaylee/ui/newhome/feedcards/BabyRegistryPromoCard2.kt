package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.api.user.UserClient

// Not meant to be instantiated: the null context always fails.
class BabyRegistryPromoCard2 protected constructor() : BaseFeedCard(null!!, null) {
    /**
     * This must be assigned before its first read, otherwise access throws.
     */
    lateinit var userClient: UserClient

    companion object
}
