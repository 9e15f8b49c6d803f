/*
 * An empty event type extending UnStripable; only code in this package can construct it.
 */
package com.weldetra.android.prime.healthlib;

import com.weldetra.android.trion.data.UnStripable;

public class AlcArticlePurchasedEvent extends UnStripable {
  /* package-private */ AlcArticlePurchasedEvent() {
  }
}
