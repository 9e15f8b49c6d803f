/*
 * Keeps purchase records in the "Purchase" preferences as Gson JSON strings: a legacy map of
 * purchase info and a list of purchase stubs. Each read decodes the stored JSON again, so callers
 * get a fresh copy. removePurchaseStub edits both stores and writes them back. Token handling
 * moves a token out of the new-token set and into the verified-token set.
 */
package com.weldetra.android.freeway.premium.prefs

import android.content.Context
import com.weldetra.android.auto.pref.BasePrefs
import com.weldetra.android.freeway.premium.model.DeprecatedPurchaseInfo
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.PurchaseStub
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PurchasePrefs(context: Context) : BasePrefs(context, "Purchase") {

  val purchaseInfoMap: MutableMap<String, DeprecatedPurchaseInfo>
    get() {
      // The "{}" default decodes to an empty map when nothing is stored yet.
      val purchaseInfos = getString2("purchase_info_map", "{}")
      val type = object : TypeToken<MutableMap<String, DeprecatedPurchaseInfo?>?>() {}.type
      return Gson().fromJson(purchaseInfos, type)
    }

  // Stubs converted from the deprecated purchase info map, followed by the stored stubs
  val purchaseStubs: ArrayList<PurchaseStub>
    get() {
      val stubs = getString2("purchase_stubs", "[]")
      val type = object : TypeToken<List<PurchaseStub>>() {}.type
      return Gson().fromJson<List<PurchaseStub>>(stubs, type).let { arrayList ->
        (purchaseInfoMap.map {
          it.value.let { info ->
            PurchaseStub(info.productId.orEmpty()).apply {
              // Legacy entries are tagged as Google purchases, and null fields become empty
              // strings.
              store = "google"
              alcGlowId = info.alcGlowId.orEmpty()
              orderId = info.orderId.orEmpty()
            }
          }
        } + arrayList) as ArrayList<PurchaseStub>
      }
    }

  fun removePurchaseStub(purchase: IapPurchase) {
    val stubs = getString2("purchase_stubs", "[]")
    val typeSt = object : TypeToken<List<PurchaseStub>>() {}.type
    val stubList = Gson().fromJson<MutableList<PurchaseStub>>(stubs, typeSt)

    // Only the first stub with a matching token is dropped, and the list is written back even if
    // nothing matched.
    stubList.find {
      it.token == purchase.token
    }?.let {
      stubList.remove(it)
    }

    putString("purchase_stubs", Gson().toJson(stubList))

    // Samsung purchases skip the legacy map cleanup.
    if (purchase.store != "samsung") {
      val purchaseInfos = purchaseInfoMap

      // Since && binds tighter than ||, an entry matches on an equal non-empty orderId or on an
      // equal productId alone.
      val removedInfo = purchaseInfos.entries.filter {
        !it.value.orderId.isNullOrEmpty() && it.value.orderId == purchase.orderId ||
            it.value.productId == purchase.productId
      }

      if (removedInfo.isNotEmpty()) {
        removedInfo.forEach { purchaseInfos.remove(it.key) }
        putString("purchase_info_map", Gson().toJson(purchaseInfos))
      }
    }
  }

  fun markTokenVerified(token: String) {
    // The new-token set is saved only if the token was in it.
    getStringSet("new_token_set", null)?.apply {
      if (remove(token)) putStringSet("new_token_set", this)
    }
    addToStringSet("verified_token_set", token)
  }

  fun isTokenVerified(token: String): Boolean = containsInStringSet("verified_token_set", token)

  companion object
}
