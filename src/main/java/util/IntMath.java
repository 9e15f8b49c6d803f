package util;

/**
 * Small integer helpers for drawing.
 */
public final class IntMath {

  private IntMath() {
  }

  /**
   * Moves base, the top of an item of the given size resting on the line's baseline, up by the
   * share (1/divisor) of the space the span leaves beside the item, so the item sits centred in
   * the span. A span smaller than the item moves it down instead.
   */
  public static int centerOffset(int span, int size, int divisor, int base) {
    return base - (span - size) / divisor;
  }
}
