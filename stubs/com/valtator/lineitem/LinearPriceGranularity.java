// Stand-in for the Nimbus ad SDK (com.valtator.lineitem.LinearPriceGranularity): a price band in cents, from
// min to max in steps of step.
package com.valtator.lineitem;

public class LinearPriceGranularity {
  final int min;
  final int max;
  final int step;

  public LinearPriceGranularity(int min, int max, int step) {
    this.min = min;
    this.max = max;
    this.step = step;
  }
}
