/*
 * Groups a premium configuration for Gson: the regular plans, optional intro plans and original
 * lifetime plan, the discount window, UI colors and the free-trial length in days.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

data class PremiumConfigLite(
  @SerializedName("plans")
  val plans: List<ProductPlan>,
  @SerializedName("intro_plans")
  val introPlans: List<ProductPlan>?,
  @SerializedName("original_lifetime_plan")
  val originalLifetimePlan: ProductPlan?,
  @SerializedName("discount_info")
  val discountInfo: DiscountInfo,
  @SerializedName("ui_color")
  val uiColor: UIColor,
  @SerializedName("freetrial_days")
  val freeTrialDays: Int
) : UnStripable()
