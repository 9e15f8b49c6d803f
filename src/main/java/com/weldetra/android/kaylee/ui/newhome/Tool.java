/*
 * Lists the home tools, each with a fixed integer code from one to five that getCode returns.
 */
package com.weldetra.android.kaylee.ui.newhome;

public enum Tool {
  KICK_COUNTER(1),
  CONTRACTIONS(2),
  TIMELAPSE(3),
  BABY(4),
  GLOW(5);

  /**
   * getCode reads this field, not ordinal(), which starts at zero: KICK_COUNTER has code 1 but
   * ordinal 0.
   */
  private final int code;

  Tool(int code) {
    this.code = code;
  }

  public final int getCode() {
    return code;
  }
}
