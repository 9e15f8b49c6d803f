/*
 * Immutable record of one plan: product id, three display lines, optional tag and discount label,
 * flags.
 */
package com.weldetra.android.freeway.premium.premiumbottom

data class PremiumPlan(
  val productId: String,
  val firstLine: String,
  val secondLine: String,
  val thirdLine: String,
  val tag: String?,
  val discount: Int,
  val isLifetime: Boolean,
  val hasPurchased: Boolean,
  val discountLabel: String?,
  val months: Int,
)
