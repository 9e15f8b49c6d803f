/*
 * Empty abstract base for feed card payloads such as BaseDFPAdsData.
 */
package com.weldetra.android.kaylee.ui.newhome

abstract class CardData
