/*
 * Turns Google Play Billing ProductDetails into a multi-line text dump for logging. describe()
 * first renders the one-time offer block, then one block per subscription offer with its pricing
 * phases nested inside, and splices both into a final template of the product's header fields.
 * Each sub-block gets a space before every line break.
 */
package com.weldetra.android.freeway.premium.model

import com.android.billingclient.api.ProductDetails

// Builds a readable multi-line dump of the product details for logging
fun ProductDetails.describe(): String {

    // Null when the product has no one-time offer, in which case the literal text "null" appears
    // in the dump.
    val tOnetime = oneTimePurchaseOfferDetails?.run {
        """
  formattedPrice    :$formattedPrice
  priceAmountMicros :$priceAmountMicros
  priceCurrencyCode :$priceCurrencyCode
  """.trimIndent().replace("\n", " \n")
    }

    // Offers and phases are numbered from their list index. The inner lambda's i and it shadow the
    // outer ones. A null offer list prints as "null", while an empty list prints as an empty line.
    val tSubscription = subscriptionOfferDetails?.mapIndexed { i, it ->
        val pricingPhasesText = it.pricingPhases.pricingPhaseList.mapIndexed { i, it ->
            "pricingPhaseList@$i\n" +
                    """
  billingCycleCount: ${it.billingCycleCount}
  billingPeriod    : ${it.billingPeriod}
  formattedPrice   : ${it.formattedPrice}
  priceAmountMicros: ${it.priceAmountMicros}
  priceCurrencyCode: ${it.priceCurrencyCode}
  recurrenceMode   : ${it.recurrenceMode}
  """.trimIndent().replace("\n", " \n")
        }.joinToString("\n")

        "subscriptionOfferDetails@$i\n" +
                """
  basePlanId                    : ${it.basePlanId}
  offerId                       : ${it.offerId}
  offerToken                    : ${it.offerToken}
  offerTags                     : ${it.offerTags}
  pricingPhases.pricingPhaseList:
  $pricingPhasesText
  """.trimIndent().replace("\n", " \n")
    }?.joinToString("\n")

    // The spliced blocks' later lines have no indent, so when a block is present trimIndent finds
    // a common indent of zero and the header lines keep their two leading spaces.
    return """
  productId                     :$productId
  productType                   :$productType
  title                         :$title
  description                   :$description
  name                          :$name
  
  oneTimePurchaseOfferDetails   :
  $tOnetime
  subscriptionOfferDetails      :
  $tSubscription
  """.trimIndent()
}
