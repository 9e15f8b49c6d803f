/*
 * Callback pair for a tap on a product and a tap on its details.
 */
package com.weldetra.android.kaylee.ui.babyregistry;

public interface ProductAction {
  void onProductClick(ProductItem product);
  void onProductDetailClick(ProductItem product);
}
