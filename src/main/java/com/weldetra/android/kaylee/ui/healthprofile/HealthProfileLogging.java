/*
 * Sends health profile analytics events through Blaster.dispatch, each as an immutable string map
 * that carries a profile_key. Update events also carry the completed and total row counts last
 * stored by HealthProfileCompletionRate, which read -1 until that computation has run.
 */
package com.weldetra.android.kaylee.ui.healthprofile;

import com.weldetra.log.Blaster;
import com.google.common.collect.ImmutableMap;

public class HealthProfileLogging {
  public static void logCellClick(final String cellKey) {
    Blaster.dispatch("button_click_health_profile_cell", new ImmutableMap.Builder<String, String>()
        .put("profile_key", cellKey)
        .build());
  }

  public static void logTextItemUpdated(final String key, final String text) {
    ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
    // ImmutableMap.Builder rejects null keys and values and duplicate keys, so a null text throws
    // here before anything is dispatched.
    builder.put("profile_key", key)
        .put("text_value", text)
        .put("complete", Integer.toString(HealthProfileCompletionRate.completedCount))
        .put("all", Integer.toString(HealthProfileCompletionRate.totalCount));
    Blaster.dispatch("health_profile_item_updated", builder.build());
  }

  public static void logNumberItemUpdated(final int value, final String key) {
    ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<>();
    builder.put("profile_key", key)
        .put("number_value", Integer.toString(value))
        .put("complete", Integer.toString(HealthProfileCompletionRate.completedCount))
        .put("all", Integer.toString(HealthProfileCompletionRate.totalCount));
    Blaster.dispatch("health_profile_item_updated", builder.build());
  }
}
