/*
 * Gives static read access to the "user" SharedPreferences, the same store and key names that User
 * maps through @PrefName and @KeyName. The constructor puts a lazily built supplier in a static
 * field, and every static method goes through that field. An instance must therefore exist before
 * any static call. Missing keys read as null for strings and 0 for numbers.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContentHelpers;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class UserPref {

  /**
   * Shared by all instances; each new instance replaces the supplier with one bound to its own
   * context.
   */
  public static Supplier<SharedPreferences> preferences;

  public UserPref(final Context context) {
    // Suppliers.memoize fetches the SharedPreferences on the first get() and returns that same
    // object afterwards.
    preferences = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override public SharedPreferences get() {
        return context.getSharedPreferences("user",Context.MODE_PRIVATE);
      }
    });
  }

    public static String getFirstName() {
        return preferences.get().getString("first_name",
                null);
    }

    public static String getLastName() {
        return preferences.get().getString("last_name",
                null);
    }

    public static String getUserId() {
        return preferences.get().getString("user_id",
                null);
    }

    public static String getProfileImageUrl() {
        return preferences.get().getString("profile_image",
                null);
    }

    public static String getBackgroundImageUrl() {
        return preferences.get().getString("background_image",
                null);
    }

    public static void setProfileImageUrl(String profileImageUrl) {
        ContentHelpers.putStringAndApply(preferences.get(), "profile_image",
                profileImageUrl);
    }

    public static String getEmail() {
        return preferences.get().getString("email",
                null);
    }

    /**
     * Defaults to 0; User.isEmailVerified reads any nonzero value as verified.
     */
    public static int getEmailVerified() {
        return preferences.get().getInt("email_verified",
                0);
    }

    public static String getMedications() {
        return preferences.get().getString("meds",
                null);
    }

    /**
     * The birthday is kept here as a long, and 0 means none is stored.
     */
    public static long getBirthday() {
        return preferences.get().getLong("birthday",
                0);
    }

    public static long getTimeCreated() {
        return preferences.get().getLong("time_created",
                0);
    }

    public static int getMajor() {
        return preferences.get().getInt("major",
                0);
    }

    public static int getReceivePushNotification() {
        return preferences.get().getInt("receive_push_notification",
                0);
    }

    /**
     * 1 is the pregnancy mode. No other mode is stored in this version's profile, so an absent key
     * reads as 1.
     */
    public int getUserMode() {
        return preferences.get().getInt("user_mode", 1);
    }

    /** 1 while the breast-pump (Aeroflow) promotion is on for the user; absent reads as 0. */
    public int getAeroflowState() {
        return preferences.get().getInt("aeroflow_state", 0);
    }

    public static void setReceivePushNotification(int receivePushNotification) {
        ContentHelpers.putIntAndApply(preferences.get(), "receive_push_notification",
                receivePushNotification);
    }
}
