/*
 * Lists author kinds, each pairing a numeric code with a badge background drawable and a label
 * resource id.
 */
package com.weldetra.android.video

import androidx.annotation.DrawableRes
import com.weldetra.android.nurture.R

enum class AuthorType(
  code: Int,
  @DrawableRes val drawableRes: Int,
  @DrawableRes val stringRes: Int
) {
  TYPE_PREMIUM(-1, R.drawable.bg_circle_premium, 2131231748),
  TYPE_ADMIN(3, R.drawable.bg_circle_admin, 2131231745),
  /**
   * TYPE_NORMAL passes 0 for both resources, the value Android uses for no resource.
   */
  TYPE_NORMAL(10, 0, 0),
  TYPE_FORUM_ADMIN(11, R.drawable.bg_circle_admin, 2131231745),
  TYPE_FORUM_AMBASSADOR(12, R.drawable.bg_circle_ambassador, 2131231746),
  TYPE_FORUM_EXPERT(16, R.drawable.bg_circle_expert, 2131231747),
  TYPE_FORUM_STAFF(17, R.drawable.bg_circle_staff, 2131231749),
  TYPE_FORUM_VERIFIED(18, R.drawable.bg_circle_verified, 2131231750);

  companion object
}
