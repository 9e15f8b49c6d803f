/*
 * Adds a cache of product details, keyed by product id, on top of IapClient, so subclasses only
 * supply fetchProducts. queryProductsCached takes a comma-separated id list and serves it from the
 * cache when every id hits; otherwise it fetches the products and fills the cache.
 * queryPurchasesWithProducts chains queryPurchases into that lookup and pairs each purchase with
 * its product.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.util.LruCache
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.Single
import timber.log.Timber

abstract class IapClientWithProductCache : IapClient {

  /**
   * Keys are single product ids and values are the products fetched for that id. Because sizeOf is
   * not overridden, the LruCache limit counts entries.
   */
  val productCache = LruCache<String, List<IapProduct>>(1024 * 1024)

  protected abstract fun fetchProducts(productIds: String, type: String):
      Single<List<IapProduct>>

  fun queryProductsCached(productIds: String, type: String): Single<List<IapProduct>> {
    // use cached product if all are cached
    var cached = if (productIds.isNotEmpty() == true) {
      productIds.split(",").let { ids ->
        mutableListOf<IapProduct>().let { res ->
          ids.forEach { id ->
            productCache[id]?.let { res.addAll(it) }
          }
          // The cached list is accepted only if its product count equals the id count. Example:
          // ids a,b with a mapped to [p1] and b missing give 1 product for 2 ids, so the result is
          // null and a fetch follows.
          res.takeIf { it.size == ids.size }
        }
      }
    } else null

    return if (cached.isNullOrEmpty()) {
      // An empty productIds string also reaches this branch, so the empty string is passed to
      // fetchProducts.
      fetchProducts(productIds, type).doOnSuccess { products ->
        products.groupBy { it.productId }.forEach {
          // Grouping stores each id's products under that id, so later comma lists can be served
          // id by id.
          productCache.put(it.key, it.value)
        }
      }
    } else {
      Timber.d("queryProductsUsingCache")
      Single.just(cached!!)
    }
  }

  fun queryPurchasesWithProducts(productType: String): Single<Map<IapPurchase, IapProduct>> {
    // query purchases
    return queryPurchases(productType).flatMap { purchases ->
      // get product list
      val productIds = purchases.map { it.productId }.joinToString(",")
      if (productIds.isEmpty()) {
        // When there are no purchases, no product lookup is made at all.
        Single.just(emptyMap())
      } else {
        // query product details
        queryProductsCached(productIds, productType).map { products ->
          // combine purchase and product to map
          val productMap = products.associateBy { it.productId }
          val productIds = products.map { it.productId }
          // Purchases whose product was not returned are dropped, which keeps the map lookup below
          // non-null.
          purchases.filter { productIds.contains(it.productId) }
              .associateWith { productMap[it.productId]!! }
        }
      }
    }
  }
}
