package com.weldetra.android.kaylee.ui.babyregistry

import com.weldetra.android.databinding.RegistryRmdCategoryItemBinding
import com.weldetra.android.databinding.RegistryRmdProductItemBinding
import com.weldetra.android.kaylee.ui.widget.ExpandableRecyclerViewAdapter

/**
 * Groups the recommended products by category: each Parent row expands to show its category's
 * products, bound through the given Render.
 */
class RecommendProductAdapter(list: ArrayList<Parent>, private val render: Render):
  ExpandableRecyclerViewAdapter<ProductItem, RecommendProductAdapter.Parent,
      RecommendProductAdapter.ProductCategoryHolder, RecommendProductAdapter.ProductItemHolder>(list) {
  class ProductCategoryHolder(val binding: RegistryRmdCategoryItemBinding): ExpandableViewHolder(binding.root)

  class ProductItemHolder(val binding: RegistryRmdProductItemBinding): ExpandedViewHolder(binding.root)

  /**
   * A group's children are read straight from its category's productList, so a category with no
   * products expands to nothing.
   */
  class Parent(val category: ProductCategory): ExpandableGroup<ProductItem>() {
    override fun getProductItems(): List<ProductItem> {
      return category.productList
    }
  }
}
