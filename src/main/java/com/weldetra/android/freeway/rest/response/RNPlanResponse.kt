/*
 * Response model whose only field is a mutable list of RNStorePlan entries.
 */
package com.weldetra.android.freeway.rest.response

import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.trion.data.UnStripable

@StabilityInferred(parameters = 0)
class RNPlanResponse(
  val plans: ArrayList<RNStorePlan>
) : UnStripable()
