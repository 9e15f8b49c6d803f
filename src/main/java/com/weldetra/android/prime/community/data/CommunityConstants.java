package com.weldetra.android.prime.community.data;

/**
 * Limits the forum's editors enforce on the text a user writes, and marker values.
 */
public class CommunityConstants {
  /**
   * A title or body shorter than this is refused with a "too short" message.
   */
  public static final int MIN_TEXT_LENGTH = 2;

  /**
   * Titles are cut to this many characters as the user types.
   */
  public static final int TITLE_MAX_LENGTH = 200;

  /**
   * Bodies of topics and replies are cut to this many characters as the user types.
   */
  public static final int CONTENT_MAX_LENGTH = 1000;

  /**
   * The recommended-group type of an intent that carries none.
   */
  public static final int RECOMMENDED_GROUP_TYPE_INVALID = -1;
}
