/*
 * Static accessors over the "baby_registry" preferences: a popup flag, the registered channel
 * types kept as a JSON int array, and the last clicked registry type. The constructor sets the
 * static memoized supplier, so an instance must exist before any static call.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContentHelpers;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.gson.Gson;

public class BabyRegistryPrefs {
    public static Supplier<SharedPreferences> preferences;

    public BabyRegistryPrefs(final Context context) {
        preferences = Suppliers.memoize(new Supplier<SharedPreferences>() {
            @Override
            public SharedPreferences get() {
                return context.getSharedPreferences("baby_registry",
                        Context.MODE_PRIVATE);
            }
        });
    }

    /**
     * false until set.
     */
    public static boolean isNeedPopup() {
        return preferences.get().getBoolean("needPopup", false);
    }

   public static void setNeedPopup(boolean needPopup) {
        ContentHelpers.putBooleanAndApply(preferences.get(), "needPopup", needPopup);
    }

    /**
     * Parses the stored JSON with Gson: "[1,3]" reads back as {1, 3}, and a missing key gives
     * null.
     */
    public static int[] getRegisteredChannelTypes() {
        Gson gson = new Gson();
        String json = preferences.get().getString("registeredChannelType", null);
        return json != null ? gson.fromJson(json,
                int[].class) : null;
    }

    /**
     * Gson writes a null array as the text "null", which getRegisteredChannelTypes reads back as
     * null.
     */
    public static void setRegisteredChannelTypes(int[] channelTypes) {
        Gson gson = new Gson();
        String json = gson.toJson(channelTypes);
        SharedPreferences.Editor editor = preferences.get().edit();
        editor.putString("registeredChannelType", json);
        editor.apply();
    }

   public static void setLastClickedRegistryType(int type) {
        ContentHelpers.putIntAndApply(preferences.get(), "lastClickedRegistryType", type);
    }

    /**
     * 0 when no registry type has been clicked.
     */
    public static int getLastClickedRegistryType() {
        return preferences.get().getInt("lastClickedRegistryType", 0);
    }
}
