/*
 * Debug screen that shows the ad settings stored in AdsPrefs on switches and two radio groups, and
 * writes each user change back to AdsPrefs. onCreate fills every widget from the stored values
 * before it attaches any change listener, so restoring the screen writes nothing back. Each radio
 * group is shown or hidden by a switch, and four private helpers convert between radio button ids
 * and stored values in both directions.
 */
package com.weldetra.android.ads.debug

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.Switch
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.ads.R
import net.sydalor.sdk.ntvcore.NtvAdData

class ElnoBexActivity : AppCompatActivity() {

  /**
   * Created in onCreate and used by every listener; because it is lateinit, reading it before
   * onCreate throws.
   */
  lateinit var adPrefs: AdsPrefs

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.a)
    adPrefs = AdsPrefs(this)

    val amazonSwitch = findViewById<Switch>(R.id.a)
    amazonSwitch.isChecked = adPrefs.isAmazonTestEnabled()

    val navitoSwitch = findViewById<Switch>(R.id.m)
    navitoSwitch.isChecked = adPrefs.isNavitoTestEnabled()

    val dfpSwitch = findViewById<Switch>(R.id.h)
    dfpSwitch.isChecked = adPrefs.isDfpAdsEnabled()

    val dfpTestUnitIdSwitch = findViewById<Switch>(R.id.i)
    dfpTestUnitIdSwitch.isChecked = adPrefs.isDfpTestUnitIdEnabled()

    // Attached after isChecked is set, so restoring the saved state does not call
    // setDfpTestUnitIdEnabled; later toggles both save the value and show or hide the DFP unit
    // group.
    dfpTestUnitIdSwitch.setOnCheckedChangeListener { _, isChecked ->
      adPrefs.setDfpTestUnitIdEnabled(isChecked)
      if (isChecked) {
        findViewById<RadioGroup>(R.id.d).visibility = View.VISIBLE
      } else {
        findViewById<RadioGroup>(R.id.d).visibility = View.GONE
      }
    }

    // Setting the initial value does not fire the listener, so the group's starting visibility is
    // set here from the restored switch.
    if (dfpTestUnitIdSwitch.isChecked) {
      findViewById<RadioGroup>(R.id.d).visibility = View.VISIBLE
    } else {
      findViewById<RadioGroup>(R.id.d).visibility = View.GONE
    }

    val dfpAdsUnitGroup = findViewById<RadioGroup>(R.id.d)
    // The stored unit is selected before the listener exists, so it is not written back; a stored
    // string matching none of the known URLs selects R.id.e, but the store keeps that string until
    // the user picks a unit.
    dfpAdsUnitGroup.check(getRadioIdForUnitType(adPrefs.getDfpTestUnitId()))
    dfpAdsUnitGroup.setOnCheckedChangeListener {
      _, checkedId -> adPrefs.setDfpTestUnitId(unitTypeForId(checkedId))
    }


    val navitoTestUnitIdSwitch = findViewById<Switch>(R.id.n)
    navitoTestUnitIdSwitch.isChecked = adPrefs.isNavitoTestUnitIdEnabled()

    // The Nativo type group follows the Nativo test switch, not the Nativo test-unit switch.
    if (navitoSwitch.isChecked) {
      findViewById<RadioGroup>(R.id.l).visibility = View.VISIBLE
    } else {
      findViewById<RadioGroup>(R.id.l).visibility = View.GONE
    }

    val nativoAdsTypeGroup = findViewById<RadioGroup>(R.id.l)
    // NATIVE, and any type not listed in getRadioIdForNativoAdType, selects R.id.s.
    nativoAdsTypeGroup.check(getRadioIdForNativoAdType(adPrefs.getNavitoTestAdType()))


    amazonSwitch.setOnCheckedChangeListener { _, isChecked ->
      adPrefs.setAmazonTestEnabled(isChecked)
    }
    findViewById<Switch>(R.id.h).setOnCheckedChangeListener { _, isChecked ->
      adPrefs.setDfpAdsEnabled(isChecked)
    }
    findViewById<Switch>(R.id.m).setOnCheckedChangeListener { _, isChecked ->
      adPrefs.setNavitoTestEnabled(isChecked)
      if (isChecked) {
        findViewById<RadioGroup>(R.id.l).visibility = View.VISIBLE
      } else {
        findViewById<RadioGroup>(R.id.l).visibility = View.GONE
      }
    }
    findViewById<Switch>(R.id.n).setOnCheckedChangeListener { _, isChecked ->
      adPrefs.setNavitoTestUnitIdEnabled(isChecked)
    }

    findViewById<RadioGroup>(R.id.l).setOnCheckedChangeListener { _, checkedId ->
      adPrefs.setNavitoTestAdType(nativoAdTypeForId(checkedId))
    }


  }

  /**
   * Any unknown id falls back to nativeImageTestUrl, the same default that getRadioIdForUnitType
   * uses in the other direction.
   */
  private fun unitTypeForId(checkedId: Int) = when {
    checkedId == R.id.e -> AdsPrefs.nativeImageTestUrl
    checkedId == R.id.g -> AdsPrefs.nativeVideoTestUrl
    checkedId == R.id.b -> AdsPrefs.bannerTestUrl
    checkedId == R.id.f -> AdsPrefs.noFillTestUrl
    checkedId == R.id.c -> AdsPrefs.frequencyCapTestUrl
    else -> AdsPrefs.nativeImageTestUrl
  }

  /**
   * This is the inverse of getRadioIdForNativoAdType: R.id.s and any other unlisted id become
   * NATIVE, so NATIVE maps to R.id.s and back.
   */
  private fun nativoAdTypeForId(checkedId: Int) = when {
    checkedId == R.id.q -> NtvAdData.NtvAdType.IN_FEED_VIDEO
    checkedId == R.id.r -> NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO
    checkedId == R.id.p -> NtvAdData.NtvAdType.STANDARD_DISPLAY
    checkedId == R.id.o -> NtvAdData.NtvAdType.NO_FILL
    else -> NtvAdData.NtvAdType.NATIVE
  }

  private fun getRadioIdForUnitType(adType: String) = when {
    adType == AdsPrefs.nativeImageTestUrl -> R.id.e
    adType == AdsPrefs.nativeVideoTestUrl -> R.id.g
    adType == AdsPrefs.bannerTestUrl -> R.id.b
    adType == AdsPrefs.noFillTestUrl -> R.id.f
    adType == AdsPrefs.frequencyCapTestUrl -> R.id.c
    else -> R.id.e
  }

  private fun getRadioIdForNativoAdType(adType: NtvAdData.NtvAdType) = when(adType) {
    NtvAdData.NtvAdType.IN_FEED_VIDEO -> R.id.q
    NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO -> R.id.r
    NtvAdData.NtvAdType.STANDARD_DISPLAY -> R.id.p
    NtvAdData.NtvAdType.NO_FILL -> R.id.o
    else -> R.id.s
  }
}
