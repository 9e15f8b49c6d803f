package com.weldetra.android.swerve.util;

/**
 * Rotates strings by whole characters; main round-trips a fixed sample through every rotation from
 * -132 to 131 and throws if rotating back changes it.
 */
public class CodecUtil {

  public static void main(String[] args) throws Exception {
    for (int i = -132; i < 132; i++) {
      String src = "asldf!()*#&%%ioueqruwywjsv1243`cxzv/. asd[]-";
      String test = CodecUtil.rotateString(i, src);
      test = CodecUtil.rotateString(-i, test);
      if (!src.equals(test)) {
        throw new Exception("assert error for str:" + src + " i:" + i);
      }
    }
  }

  /**
   * The rotation is taken modulo the length. A positive value moves that many trailing characters
   * to the front, and zero or a negative value moves leading ones to the end. For example, 2 on
   * "abcde" gives "deabc" and -7 gives "cdeab". An empty string makes the modulo throw
   * ArithmeticException.
   */
  public static String rotateString(int rotation, String string) {
    if (rotation > 0) {
      int times = rotation % string.length();
      return string
          .substring(string.length() - times, string.length())
          + string.substring(0, string.length() - times);
    } else {
      int times = Math.abs(rotation) % string.length();
      return string.substring(times, string.length()) + string.substring(0, times);
    }
  }
}
