// Stand-in for the Nimbus ad SDK (com.valtator.lineitem.LinearPriceMapping): maps a bid in cents to the line item
// price of its band: rounded down to the band's step, capped at the last band's max.
package com.valtator.lineitem;

public class LinearPriceMapping {
  final LinearPriceGranularity[] granularities;

  public LinearPriceMapping(LinearPriceGranularity... granularities) {
    this.granularities = granularities;
  }

  String priceKeyword(int bidInCents) {
    if (granularities.length == 0 || bidInCents < granularities[0].min) return "0";
    for (LinearPriceGranularity g : granularities) {
      if (bidInCents <= g.max) {
        return String.valueOf(bidInCents - (bidInCents - g.min) % g.step);
      }
    }
    return String.valueOf(granularities[granularities.length - 1].max);
  }
}
