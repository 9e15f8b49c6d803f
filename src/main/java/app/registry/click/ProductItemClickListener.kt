/*
 * Forwards a product row's click to the holder's productActionDelegate: type 0 treats it as the
 * row's action button, and any other type as a click on the product itself.
 */
package app.registry.click

import android.view.View
import com.weldetra.android.kaylee.ui.babyregistry.ProductItem
import com.weldetra.android.kaylee.ui.babyregistry.ProductItemHolder

class ProductItemClickListener(
  val holder: ProductItemHolder,
  val item: ProductItem,
  val type: Int
) : View.OnClickListener {

  override fun onClick(view: View?) {
    when (type) {
      0 -> {
        holder.productActionDelegate.onProductAction(item)
      }
      else -> {
        holder.productActionDelegate.onProductClick(item)
      }
    }
  }
}
