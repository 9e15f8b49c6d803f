/*
 * Holds one store product's price, currency, introductory-price and free-trial terms, plus its
 * type, store and optional offer token; describe() renders them all as aligned label and value
 * lines for logs.
 */
package com.weldetra.android.freeway.premium.model

/**
 * As a data class, equals, hashCode and copy cover all twelve constructor properties. offerToken
 * is the only nullable one and defaults to null.
 */
data class IapProduct(
    val productId: String,
    val title: String,
    val description: String,
    val priceCurrencyCode: String,
    val priceAmountMicros: Long,
    val introductoryPriceAmountMicros: Long,
    val introductoryPricePeriod: String,
    val introductoryPriceCycles: String,
    val freeTrialPeriod: String,
    val type: String,
    val store: String,
    val offerToken: String? = null,
) {
    fun describe(): String {
        // trimIndent removes the shared four-space margin and the first and last blank lines.
        // Trailing spaces after some values stay in the output.
        return ("""
    productId                       : $productId
    title                           : $title
    type                            : $type
    description                     : $description
     
    freeTrialPeriod                 : $freeTrialPeriod 
    priceAmountMicros               : $priceAmountMicros
    priceCurrencyCod                : $priceCurrencyCode
    
    introductoryPriceAmountMicros   : $introductoryPriceAmountMicros
    introductoryPriceCycles         : $introductoryPriceCycles
    introductoryPricePeriod         : $introductoryPricePeriod
    
    store                           : $store 
    offerToken                      : $offerToken
      """.trimIndent())
    }
}
