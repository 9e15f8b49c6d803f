package com.weldetra.android.ads.rest

import androidx.annotation.Keep
import com.weldetra.android.ads.AdRequestConfig
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import timber.log.Timber

/**
 * A JSON response from backend server that maps the ad unit to the ad id that is associated with it
 */
@JsonClass(generateAdapter = true)
@Keep
data class DFPAdUnitIdResponse(
    @SerializedName("ad_unit") @Json(name = "ad_unit") var adUnit: String? = null,
    @SerializedName("ad_unit_id") @Json(name = "ad_unit_id") var adUnitId: String? = null,
    @SerializedName("ad_position") @Json(name = "ad_position") var startPosition: Int = 0,
    @SerializedName("ad_frequency") @Json(name = "ad_frequency") var frequency: Int = 0,
    @SerializedName("nativo_section_url") @Json(name = "nativo_section_url") var nativoSectionUrl: String? = null,
    @SerializedName("aps_slot_uuid") @Json(name = "aps_slot_uuid") var apsSlotUUID: String? = null,
    @SerializedName("refresh_interval") @Json(name = "refresh_interval") var refreshInterval: Int = 0,
    @SerializedName("bsa_config_id") @Json(name = "bsa_config_id") var bsaConfigId: String? = null,
    @SerializedName("bsa_server_url") @Json(name = "bsa_server_url") var bsaServerUrl: String? = null,
    @SerializedName("bsa_account_id") @Json(name = "bsa_account_id") var bsaAccountId: String? = null,
    @SerializedName("bsa_refresh_interval") @Json(name = "bsa_refresh_interval") var bsaResfreshInterval: Int = 0,
    @SerializedName("aps_refresh_interval") @Json(name = "aps_refresh_interval") var apsResfreshInterval: Int = 0,
    @SerializedName("dfp_ad_sizes") @Json(name = "dfp_ad_sizes") var adSizes: List<GlowAdSize> = emptyList(),
    @SerializedName("aps_ad_size") @Json(name = "aps_ad_size") var apsAdSize: GlowAdSize? = null,
    @SerializedName("nimbus_ad_sizes") @Json(name = "nimbus_ad_sizes") val nimbusAdSizes: List<GlowAdSize>? = emptyList(),
    @SerializedName("nimbus_position") @Json(name = "nimbus_position") val nimbusPosition: String? = ""
) {
    fun createAdRequestConfig(
        uuid: String,
        nativeAdsOnly: Boolean,
    ): AdRequestConfig {
        // A missing ad unit id is passed on as an empty string.
        return AdRequestConfig(
            uuid,
            adUnitId ?: "",
            adSizes,
            apsAdSize,
            apsSlotUUID,
            refreshInterval,
            nativoSectionUrl,
            nativeAdsOnly,
            nimbusAdSizes,
            nimbusPosition,
        )
    }

    /**
     * Helper method to generate new list from original list and insert an ad at [startPosition]
     * and a new ad every [frequency] items
     *
     * @param list original List
     * @param generator a function to generate a new ad with the provided index in the new list
     *
     * @return List<T> the new list with ads inserted
     */
    fun <T> generateNewListWithAds(
        list: List<T>,
        generator: (DFPAdUnitIdResponse, Int) -> T
    ): List<T> {
        Timber.d("insertAds2List:adUnit:${adUnit} freq:$frequency startPos:$startPosition")
        // Without an ad unit, an empty list or a start beyond the end, the input list itself is
        // returned and no ad is generated. startPosition equal to list.size passes, so an ad can
        // go after the last item.
        if (adUnit.isNullOrEmpty() || startPosition > list.size || list.isEmpty()) {
            return list
        }

        with(list) {
            val newList = arrayListOf<T>()

            if (frequency > 0) {
                forEachIndexed { idx, t ->
                    if (idx >= startPosition && (idx - startPosition) % frequency == 0) {
                        // The index passed is the ad's position in the new list, counting ads
                        // already inserted. With startPosition 1, frequency 3 and five items, ads
                        // land before items 1 and 4, at new indexes 1 and 5.
                        newList.add(generator(this@DFPAdUnitIdResponse, newList.size))
                    }

                    newList.add(t)
                }
            } else {
                // A frequency of zero or less inserts exactly one ad, at startPosition. The guard
                // above keeps that index within 0..size for add(index, element).
                newList.addAll(this)
                newList.add(startPosition, generator(this@DFPAdUnitIdResponse, startPosition))
            }

            return newList
        }
    }
}
