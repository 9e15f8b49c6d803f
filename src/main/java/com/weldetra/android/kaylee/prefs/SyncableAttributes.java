/*
 * Keeps one signature string per syncable attribute in the "syncable_attributes" store.
 * getSignatures packs those stored for the four names in syncableNames into a JSON object string.
 */
package com.weldetra.android.kaylee.prefs;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncableAttributes {
  /**
   * Only these names are packed; a signature saved under any other name is stored but never read
   * back.
   */
  public static final String[] syncableNames = new String[] {
      "daily_task", "daily_log", "article_categories", "review_card_control"
  };
  public final Context context;

    public SyncableAttributes(Context context) {
        // A null context fails here with NullPointerException instead of at first use.
        this.context = checkNotNull(context);
    }

    /**
     * Looked up on every call rather than cached.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("syncable_attributes", Context.MODE_PRIVATE);
    }

    public void setSignature(String name, String signature) {
        prefs().edit().putString(name, signature).apply();
    }

    /**
     * The stored signature of each syncable attribute, as a JSON object keyed by name; the server
     * sends again only what changed.
     */
    public String getSignatures() {
        JSONObject signatures = new JSONObject();
        for (String name : syncableNames) {
            String signature = prefs().getString(name, null);
            // Names with no stored signature are left out: with only daily_log stored as "abc" the
            // result is {"daily_log":"abc"}, and with none stored it is "{}".
            if (signature != null) {
                try {
                    // JSONObject.put throws only for a null name or a non-finite number, and
                    // neither can occur with these fixed names and string values.
                    signatures.put(name, signature);
                } catch (JSONException ignored) {
                }
            }
        }
        return signatures.toString();
    }
}
