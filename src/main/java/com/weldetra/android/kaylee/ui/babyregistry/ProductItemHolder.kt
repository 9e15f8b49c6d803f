/*
 * Holds one product row's binding along with the Render helper and ProductAction delegate used to
 * bind it. Factory lets the adapter get holders without knowing where those two come from.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.ItemProductBabyRegistryPopupBinding

class ProductItemHolder(
    val binding: ItemProductBabyRegistryPopupBinding,
    val render: Render,
    val productActionDelegate: ProductAction
) : RecyclerView.ViewHolder(binding.root) {

    interface Factory {
        fun create(binding: ItemProductBabyRegistryPopupBinding): ProductItemHolder
    }

}
