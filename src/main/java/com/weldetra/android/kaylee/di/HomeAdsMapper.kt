/*
 * Unwraps the data of a NurtureDataResponse as HomeAds. Either cast throws if the input or its
 * data is not of the expected type, including null data.
 */
package com.weldetra.android.kaylee.di

import com.weldetra.android.kaylee.api.base.NurtureDataResponse
import com.weldetra.android.trion.widget.HomeAdsCard

object HomeAdsMapper : (Any) -> HomeAdsCard.HomeAds {
  override fun invoke(from: Any): HomeAdsCard.HomeAds {
    return (from as NurtureDataResponse<*>).data as HomeAdsCard.HomeAds
  }
}
