/*
 * Turns a radio choice on the debug screen into an ad setting, saves it to shared preferences and
 * sets it in ElnoBexConfig. With kind 0, the checked button picks an ad unit ID. With any other
 * kind, it picks a native ad type, which is saved as a string while the config keeps the enum.
 */
package elnobex

import android.widget.RadioGroup
import androidx.core.content.edit
import com.weldetra.android.ads.debug.ElnoBexActivity
import com.weldetra.android.ads.debug.ElnoBexConfig
import com.weldetra.android.ads.debug.AdsPrefs
import com.weldetra.android.nurture.R
import net.sydalor.sdk.ntvcore.NtvAdData

class AdsRadioListener(
    val activity: ElnoBexActivity,
    val kind: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                // An unknown checked ID, including the -1 a RadioGroup reports when its selection
                // is cleared, falls back to the image unit.
                val unitId = when (checkedId) {
                    R.id.dfpAdsUnitImage -> AdsPrefs.unitImage
                    R.id.dfpAdsUnitVideo -> AdsPrefs.unitVideo
                    R.id.dfpAdsUnitBanner -> AdsPrefs.unitBanner
                    R.id.dfpAdsUnitNoFill -> AdsPrefs.unitNoFill
                    R.id.dfpAdsUnitFrequencyCap -> AdsPrefs.unitFrequencyCap
                    R.id.dfpAdsUnitSpecialPreview -> AdsPrefs.unitSpecialPreview
                    R.id.dfpAdsUnitNimbus -> AdsPrefs.unitNimbus
                    else -> AdsPrefs.unitImage
                }
                with(activity.prefs) {
                    prefsSupplier.get().edit {
                        putString(adUnitKey, unitId)
                    }
                }
                ElnoBexConfig.adUnitId = unitId
            }
            else -> {
                // Any unmatched ID gives NATIVE, which the string mapping below also sends to its
                // default, typeNative.
                val type = when (checkedId) {
                    R.id.ntvAdTypVideo -> NtvAdData.NtvAdType.IN_FEED_VIDEO
                    R.id.ntvAdTypVideoAutoPlay -> NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO
                    R.id.ntvAdTypStandardDisplay -> NtvAdData.NtvAdType.STANDARD_DISPLAY
                    R.id.ntvAdTypNoFill -> NtvAdData.NtvAdType.NO_FILL
                    R.id.ntvAdTypStory -> NtvAdData.NtvAdType.STORY
                    else -> NtvAdData.NtvAdType.NATIVE
                }

                with(activity.prefs) {
                    prefsSupplier.get().edit {
                        // Maps the enum back to its stored string so prefs and config describe the
                        // same type; for example, STORY is saved as typeStory while the config
                        // keeps STORY.
                        putString(nativeTypeKey, when (type) {
                            NtvAdData.NtvAdType.IN_FEED_VIDEO -> AdsPrefs.typeInFeedVideo
                            NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO -> AdsPrefs.typeInFeedAutoPlay
                            NtvAdData.NtvAdType.STANDARD_DISPLAY -> AdsPrefs.typeStandardDisplay
                            NtvAdData.NtvAdType.STORY -> AdsPrefs.typeStory
                            NtvAdData.NtvAdType.NO_FILL -> AdsPrefs.typeNoFill
                            else -> AdsPrefs.typeNative
                        })
                    }
                }
                ElnoBexConfig.nativeAdType = type
            }
        }
    }
}
