package com.weldetra.android.kaylee.event

import com.weldetra.android.prime.ad.bean.SponsorAd

/**
 * The house ad the user dismissed, and where from.
 */
class HomeAdDismissEvent(val ad: SponsorAd?, val source: String?)
