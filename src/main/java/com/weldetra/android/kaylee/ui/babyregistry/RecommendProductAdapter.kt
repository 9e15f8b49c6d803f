/*
 * Shows recommended products as an expandable list. Each Parent group wraps one ProductCategory,
 * and that category's product list supplies the rows shown under it once the group is expanded.
 * ExpandableRecyclerViewAdapter calls the create and bind hooks here for category headers and
 * product rows. The holders get bindings built by hand from inflated layouts through find. Images
 * and prices go through the Render passed in, and taps are passed to listener objects.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.registry.click.BabyRegistryClickListener
import widget.animation.callbacks.ProductCategoryClickListener
import com.weldetra.android.databinding.RegistryRmdCategoryItemBinding
import com.weldetra.android.databinding.RegistryRmdProductItemBinding
import com.weldetra.android.kaylee.ui.widget.ClickAction
import com.weldetra.android.kaylee.ui.widget.ExpandableRecyclerViewAdapter
import com.weldetra.android.kaylee.ui.widget.HTMLTextView
import com.weldetra.android.nurture.R

class RecommendProductAdapter(list: ArrayList<Parent>, private val render: Render):
  ExpandableRecyclerViewAdapter(list) {
  class ProductCategoryHolder(val binding: RegistryRmdCategoryItemBinding): ExpandableRecyclerViewAdapter.ExpandableViewHolder(binding.root)

  class ProductItemHolder(val binding: RegistryRmdProductItemBinding): ExpandableRecyclerViewAdapter.ExpandedViewHolder(binding.root)

  /**
   * The group's children are the category's productList, returned as is. The expanded rows
   * therefore follow that list's order, and an empty list gives a header with no rows.
   */
  class Parent(val category: ProductCategory): ExpandableRecyclerViewAdapter.ExpandableGroup() {
    override fun getProductItems(): List<ProductItem> {
      return category.productList
    }
  }

  /**
   * Looks up a required child view and throws a NullPointerException naming the missing resource.
   * A layout that lacks an expected ID therefore fails when the holder is created, not later
   * during binding.
   */
  private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById<T>(view, id)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

  override fun onCreateExpandableViewHolder(parent: ViewGroup): ExpandableRecyclerViewAdapter.ExpandableViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.registry_rmd_category_item, parent, false)
    // The root must be a LinearLayout or the cast throws. The child views are passed in the order
    // the binding's constructor takes them.
    return ProductCategoryHolder(RegistryRmdCategoryItemBinding(view as LinearLayout,
        find<ImageView>(view, R.id.imageView), find<HTMLTextView>(view, R.id.htmlTextView),
        find<TextView>(view, R.id.textView)))
  }

  /** The row toggles its products; the text link opens the whole category. */
  override fun onBindExpandableViewHolder(holder: ExpandableRecyclerViewAdapter.ExpandableViewHolder, group: ExpandableRecyclerViewAdapter.ExpandableGroup) {
    holder as ProductCategoryHolder
    val category = (group as Parent).category
    holder.binding.htmlTextView.text = category.name
    // Turns the arrow half a turn while expanded and back to zero otherwise. It is set on every
    // bind because holders are reused across groups.
    holder.binding.imageView.rotation = if (group.isExpanded) 180f else 0f
    holder.binding.textView.setOnClickListener(BabyRegistryClickListener(category, 5))
    // Toggles the group and redraws only its row, which shows or hides the products.
    holder.binding.root.setOnClickListener(ProductCategoryClickListener(holder, this))
  }

  override fun onCreateExpandedViewHolder(parent: ViewGroup): ExpandableRecyclerViewAdapter.ExpandedViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.registry_rmd_product_item, parent, false)
    // The root must be a CardView, and all seven child views are looked up, so any missing one
    // throws.
    return ProductItemHolder(RegistryRmdProductItemBinding(view as CardView,
        find<TextView>(view, R.id.labelTextView), find<ImageView>(view, R.id.imageView),
        find<ImageView>(view, R.id.badgeImageView), find<TextView>(view, R.id.priceTextView),
        find<ImageView>(view, R.id.thumbnailImageView), find<TextView>(view, R.id.subtitleTextView),
        find<TextView>(view, R.id.descriptionTextView)))
  }

  /** Bound as the popup's product rows are (ProductItemAdapter): image, badge, price, action label. */
  override fun onBindExpandedViewHolder(holder: ExpandableRecyclerViewAdapter.ExpandedViewHolder, item: Any?, list: ExpandableRecyclerViewAdapter.ChildListAdapter) {
    holder as ProductItemHolder
    item as ProductItem
    // The owning group is read from the child list adapter so the category name can be passed to
    // the label's click listener.
    val category = (list.expandableType as Parent).category
    with(holder.binding) {
      descriptionTextView.text = item.title
      with(render) {
        if (!TextUtils.isEmpty(item.mainImage)) {
          loadImage(thumbnailImageView, item.mainImage)
        } else {
          // With no main image, any pending load is cancelled and the image cleared. Otherwise a
          // recycled row could show the previous product's picture when a late request completes.
          picasso.cancelRequest(thumbnailImageView)
          thumbnailImageView.setImageDrawable(null)
        }
        if (!TextUtils.isEmpty(item.popularBadge)) {
          imageView.visibility = View.VISIBLE
          loadImageWithSize(100, imageView, item.popularBadge)
        } else {
          imageView.visibility = View.GONE
        }
        val price = if (item.channelList.isNotEmpty()) {
          // Channels are ordered by channelType so the icon order and the currency are stable. For
          // example, types 7 and 2 become 2 then 7, and the range then uses channel 2's currency
          // symbol.
          val sortedList = item.channelList.sortedBy { it.channelType }
          // One channel gives its own icon and a single price. Two or more give an icon list and a
          // price range.
          if (sortedList.size == 1) {
            val channelProduct = sortedList[0]
            loadImageWithSize(32, badgeImageView, channelProduct.icon)
            channelProduct.price.formatPrice(channelProduct.currencySymbol)
          } else {
            loadImageList(ArrayList(sortedList.map { it.icon }), badgeImageView)
            formatPriceRange(sortedList.first().currencySymbol, ArrayList(sortedList.map { it.price }))
          }
        } else null
        priceTextView.text = price
        // A null price, from having no channels, or an empty formatted price hides the price and
        // the channel icons together.
        if (TextUtils.isEmpty(price)) {
          priceTextView.visibility = View.GONE
          badgeImageView.visibility = View.GONE
        } else {
          priceTextView.visibility = View.VISIBLE
          badgeImageView.visibility = View.VISIBLE
        }
      }
      // The label's text and colors come from the product's action, and getColorARGB turns the
      // color values into ints for the text and the background tint.
      item.action.run {
        labelTextView.text = text
        labelTextView.setTextColor(getColorARGB(textColor))
        labelTextView.backgroundTintList = ColorStateList.valueOf(getColorARGB(bgColor))
      }
      labelTextView.setOnClickListener(RegistryClickListener(item, category.name, 3))
      root.setOnClickListener(ClickAction(holder, list, 0, this@RecommendProductAdapter))
    }
  }
}
