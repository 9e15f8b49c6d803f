/*
 * Bundles a uuid, a category name, a selection flag and an optional ProductWithChannels from
 * ChooseRegistryChannelFragment.
 */
package com.weldetra.android.kaylee.event

import com.weldetra.android.kaylee.ui.babyregistry.ChooseRegistryChannelFragment

class ProductRegistryActionClickEvent(
  val uuid: String,
  val categoryName: String,
  val product: ChooseRegistryChannelFragment.ProductWithChannels?,
  val selected: Boolean
)
