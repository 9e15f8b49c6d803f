/*
 * Holds fixed values: a billing cancel response code and two enums that each map a constant to a
 * string label read through getLabel.
 */
package com.weldetra.android.swerve;

public class Constants {

  /**
   * Play billing response codes reported to the billing error callback.
   */
  public static final class IapError {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
  }

  public static enum Plans {
    PREMIUM("premium"),
    BBT_CHART("bbt_chart"),
    /**
     * The label does not match the constant name, so code comparing against external strings must
     * use getLabel, not name().
     */
    LEXIE_FACT_AND_FICTION("lexie_fact_or_fiction"),
    ;

    private String label;

    private Plans(String label) {
      this.label = label;
    }

    public String getLabel(){
      return label;
    }

  }

  public static enum FeatureTag {
    INSIGHTS("insights"),
    ARTICLES("articles"),
    MESSAGING("messaging"),
    CONTENT("content"),
    CUSTOMIZATION("customization"),
    GENERAL("general"),
    /**
     * This label has a space rather than an underscore, unlike the other multi-word labels.
     */
    BABY_CAREGIVERS("baby caregivers"),
    STICKER("sticker"),
    PREMIUM_REWARDS("reward"),
    LOG_PATTERN("log_pattern")
    ;

    private String label;

    private FeatureTag(String label) {
      this.label = label;
    }

    public String getLabel(){
      return label;
    }
  }
}
