/*
 * Describes one plan by productId, with an optional dicountLabel, its length in months, and
 * lifetime and renewable flags, all mapped from JSON by Gson.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

data class ProductPlan(
  @SerializedName("product_id") val productId: String,
  @SerializedName("discount_label") val dicountLabel: String?,
  @SerializedName("months") val months: Int,
  @SerializedName("is_lifetime") val isLifetime: Boolean,
  @SerializedName("renewable") val renewable: Boolean
) : UnStripable()
