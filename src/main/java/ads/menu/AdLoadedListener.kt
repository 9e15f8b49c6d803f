/*
 * Bundles an ad unit id, mutable holders for an ad view and a start time, the activity, a load
 * callback and the ads manager into one listener for native-ad and Ad Manager view load events.
 */
package ads.menu

import android.app.Activity
import com.weldetra.android.ads.BaseDFPAdsManager
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class AdLoadedListener(
  val adUnitId: String,
  val adViewRef: Ref.ObjectRef<*>,
  val startTimeRef: Ref.LongRef,
  val activity: Activity,
  val callback: BaseDFPAdsManager.LoadAdsCallback,
  val adsManager: BaseDFPAdsManager
) : NativeAd.OnNativeAdLoadedListener,
    OnAdManagerAdViewLoadedListener
