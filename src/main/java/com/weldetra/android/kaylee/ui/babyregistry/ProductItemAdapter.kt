/*
 * Displays a list of ProductItem rows. onCreateViewHolder inflates the item layout, collects six
 * child views into a binding and asks the factory for a ProductItemHolder, which supplies a Render
 * helper and a ProductAction delegate. onBindViewHolder fills in the title, the main image, an
 * optional popular badge, and a price and channel badge taken from channelList. It also styles the
 * action label from the item's Action. Taps on the label and on the row are passed to the
 * delegate.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.weldetra.android.databinding.ItemProductBabyRegistryPopupBinding
import com.weldetra.android.nurture.R

class ProductItemAdapter(
    val items: List<ProductItem>,
    viewHolderFactory: BabyRegistryFollowStep2A
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The constructor takes a BabyRegistryFollowStep2A but stores it as a
     * ProductItemHolder.Factory, which compiles only because that type implements Factory.
     */
    val viewHolderFactory: ProductItemHolder.Factory = viewHolderFactory

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from the factory in onCreateViewHolder, so this cast matches.
        holder as ProductItemHolder
        val item = items[position]
        val binding = holder.binding
        binding.descriptionText.text = item.title
        binding.run {
            // Calls with no receiver, such as loadImage and picasso, resolve first on
            // holder.render and then on the binding, whose views are also in scope here.
            with(holder.render) {
                if (!TextUtils.isEmpty(item.mainImage)) {

                    loadImage(
                        thumbnailImage,
                        item.mainImage
                    )
                } else {
                    // A recycled row could otherwise keep or receive the previous item's image, so
                    // the request is cancelled and the image cleared.
                    picasso.cancelRequest(thumbnailImage)
                    thumbnailImage.setImageDrawable(null)
                }

                if (!TextUtils.isEmpty(item.popularBadge)) {
                    productImage.visibility = View.VISIBLE
                    loadImageWithSize(100, productImage, item.popularBadge)
                } else {
                    productImage.visibility = View.GONE
                }

                // Channels are sorted by channelType in ascending order. With one channel, its
                // icon and its formatted price are shown. With several, every icon goes to
                // loadImageList, and the range uses every price with the currency of the first
                // sorted entry. For example, types 2 and 1 sort to 1 then 2, so the type-1 symbol
                // is used. An empty list yields null.
                val price = if (item.channelList.isNotEmpty()) {
                    val sortedList = item.channelList.sortedBy {
                        it.channelType
                    }
                    if (sortedList.size == 1) {
                        val channelProduct = sortedList[0]
                        loadImageWithSize(32, badgeImage, channelProduct.icon)
                        channelProduct.price.formatPrice(channelProduct.currencySymbol)
                    } else {
                        loadImageList(ArrayList(sortedList.map { it.icon }), badgeImage)
                        formatPriceRange(
                            sortedList
                                .first()
                                .currencySymbol,
                            ArrayList(sortedList.map {
                                it.price
                            })
                        )
                    }
                } else null
                priceText.text = price
                // TextUtils.isEmpty is true for both null and an empty string, so rows without
                // channels hide both the price and the badge.
                if (TextUtils.isEmpty(price)) {
                    priceText.visibility = View.GONE
                    badgeImage.visibility = View.GONE
                } else {
                    priceText.visibility = View.VISIBLE
                    badgeImage.visibility = View.VISIBLE
                }

                // Label text and both colors come from the item's Action. The background is set as
                // a tint, so the view's existing background shape is kept.
                item.action.run {
                    titleText.text = text
                    titleText.setTextColor(getColorARGB(textColor))
                    titleText.backgroundTintList = ColorStateList.valueOf(getColorARGB(bgColor))
                    // Both listeners are set on every bind and capture the current item, so a
                    // recycled row reports the right product.
                    titleText.setOnClickListener {
                        holder.productActionDelegate.onProductAction(item)
                    }
                }

                root.setOnClickListener {
                    holder.productActionDelegate.onProductClick(item)
                }

            }
        }
    }

    /**
     * The layout is inflated without attaching it, because RecyclerView adds the view itself. Each
     * required child is looked up by ID, and a missing one throws a NullPointerException naming
     * that ID.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_baby_registry_popup, parent, false)
        val productActionLayout =
            ViewBindings.findChildViewById<TextView>(view, R.id.productActionLayout)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.productActionLayout)
                )
        val productBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.productBadge)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.productBadge)
            )
        val productImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.productImageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.productImageView)
            )
        val productPriceTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.productPriceTextView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.productPriceTextView)
                )
        val productTargetImageView =
            ViewBindings.findChildViewById<ImageView>(view, R.id.productTargetImageView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.productTargetImageView)
                )
        val productTitleTextView =
            ViewBindings.findChildViewById<TextView>(view, R.id.productTitleTextView)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.productTitleTextView)
                )
        val viewBinding = ItemProductBabyRegistryPopupBinding(
            view as FrameLayout,
            productActionLayout,
            productBadge,
            productImageView,
            productPriceTextView,
            productTargetImageView,
            productTitleTextView
        )
        // The factory decides which Render and ProductAction the new holder carries.
        return viewHolderFactory.create(viewBinding)
    }

}
