/*
 * Gson maps JSON key product_id to productId, while renewable maps by its own name.
 */
package com.weldetra.android.freeway.rest.response

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

@StabilityInferred(parameters = 0)
data class RNStorePlan(
  @SerializedName("product_id") val productId: String,
  val renewable: Boolean
) : UnStripable()
