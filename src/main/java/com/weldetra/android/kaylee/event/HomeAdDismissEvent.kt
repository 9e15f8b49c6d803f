package com.weldetra.android.kaylee.event

import com.weldetra.android.prime.ad.bean.SponsorAd

/**
 * Exposes no properties, so subscribers can match only on the type.
 */
class HomeAdDismissEvent(ad: SponsorAd?, source: String?)
