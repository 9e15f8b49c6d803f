/*
 * Stores sign-up and onboarding answers in the "onboarding" preferences: pregnancy status, cycle,
 * due date, names, birthday, body measures and test variants. Static accessors go through a static
 * memoized supplier that the constructor sets, so an instance must exist before any static call.
 * The instance method clear empties the whole store. Defaults differ by key: -1 for howPregnant,
 * knownDueDate and signUpFlowTestType, 0 for the other numbers, null for most strings, but "" for
 * flowId and lastName.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContentHelpers;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class OnboardingPref {

    public static Supplier<SharedPreferences> preferences;

    /**
     * Rebinds the static supplier to this context; the last instance built wins.
     */
    public OnboardingPref(final Context context) {
        preferences = Suppliers.memoize(new Supplier<SharedPreferences>() {
            @Override public SharedPreferences get() {
                return context.getSharedPreferences("onboarding",
                        Context.MODE_PRIVATE);
            }
        });
    }

    /**
     * Wipes every onboarding answer.
     */
    public void clear() {
        // Removes every key in this store, test types included, so each getter returns its default
        // afterwards.
        preferences.get().edit().clear().apply();
    }

    public static boolean isNewPregnancy() {
        return preferences.get().getBoolean("newPregnancy", false);
    }

    public static void setNewPregnancy(boolean newPregnancy) {
        ContentHelpers.putBooleanAndApply(preferences.get(), "newPregnancy", newPregnancy);
    }

    public static int getOnboardingTestType() {
        return preferences.get().getInt("onboardingTestType", 0);
    }

    /**
     * The -1 default tells apart "never stored" from a stored variant 0.
     */
    public static int getSignUpFlowTestType() {
        return preferences.get().getInt("signUpFlowTestType", -1);
    }

    public static void setSignUpFlowTestType(int signUpFlowTestType) {
        ContentHelpers.putIntAndApply(preferences.get(), "signUpFlowTestType", signUpFlowTestType);
    }

    public static String getLastCycleDate() {
        return preferences.get().getString("lastCycleDate", null);
    }

    public static void setLastCycleDate(String lastCycleDate) {
        ContentHelpers.putStringAndApply(preferences.get(), "lastCycleDate", lastCycleDate);
    }

    public static int getLastCycleLength() {
        return preferences.get().getInt("lastCycleLength", 0);
    }

    public static void setLastCycleLength(int lastCycleLength) {
        ContentHelpers.putIntAndApply(preferences.get(), "lastCycleLength", lastCycleLength);
    }

    /**
     * -1 when never stored, so a stored 0 counts as an answer.
     */
    public static int getHowPregnant() {
        return preferences.get().getInt("howPregnant", -1);
    }

    /**
     * The class has no setter for this key, and the default is an empty string, not null.
     */
    public static String getFlowId() {
        return preferences.get().getString("flowId", "");
    }

    public static void setHowPregnant(int howPregnant) {
        ContentHelpers.putIntAndApply(preferences.get(), "howPregnant", howPregnant);
    }

    public static int getKnownDueDate() {
        return preferences.get().getInt("knownDueDate", -1);
    }

    public static void setKnownDueDate(int knownDueDate) {
        ContentHelpers.putIntAndApply(preferences.get(), "knownDueDate", knownDueDate);
    }

    /**
     * The values set by setMomName, setIfKnowDueDate, setMiscarriage, setHasLgp and
     * setWillShownBmi have no getter in this class.
     */
    public static void setMomName(String momName) {
        ContentHelpers.putStringAndApply(preferences.get(), "momName", momName);
    }

    public static void setIfKnowDueDate(boolean ifKnowDueDate) {
        ContentHelpers.putBooleanAndApply(preferences.get(), "ifKnowDueDate", ifKnowDueDate);
    }

    public static void setMiscarriage(int miscarriageStatus) {
        ContentHelpers.putIntAndApply(preferences.get(), "miscarriage", miscarriageStatus);
    }

    public static void setHasLgp(boolean hasLgp) {
        ContentHelpers.putBooleanAndApply(preferences.get(), "hasLGP", hasLgp);
    }

    public static void setEmail(String email) {
        ContentHelpers.putStringAndApply(preferences.get(), "email", email);
    }

    public static String getEmail() {
        return preferences.get().getString("email", null);
    }

    /**
     * The key is "firstname" in the "onboarding" store, separate from "first_name" in the "user"
     * store that UserPref reads.
     */
    public static void setFirstName(String firstName) {
        ContentHelpers.putStringAndApply(preferences.get(), "firstname", firstName);
    }

    public static String getFirstName() {
        return preferences.get().getString("firstname", null);
    }

    public static void setLastName(String lastName) {
        ContentHelpers.putStringAndApply(preferences.get(), "lastname", lastName);
    }

    /**
     * Defaults to "" while getFirstName defaults to null, so callers must check the two
     * differently.
     */
    public static String getLastName() {
        return preferences.get().getString("lastname", "");
    }

    /**
     * The full name is stored on its own and is never built from the first and last names here.
     */
    public static void setFullName(String fullName) {
        ContentHelpers.putStringAndApply(preferences.get(), "fullname", fullName);
    }

    public static String getFullName() {
        return preferences.get().getString("fullname", null);
    }

    /**
     * The birthday is a string here, while UserPref reads it as a long from the "user" store.
     */
    public static void setBirthday(String birthday) {
        ContentHelpers.putStringAndApply(preferences.get(), "birthday", birthday);
    }

    public static boolean isAsPartner() {
        return preferences.get().getBoolean("asPartner", false);
    }

    public static void setAsPartner(boolean asPartner) {
        ContentHelpers.putBooleanAndApply(preferences.get(), "asPartner", asPartner);
    }

    public static String getBirthday() {
        return preferences.get().getString("birthday", null);
    }

    /**
     * Uses the Editor directly; the result is the same as the other apply-based setters.
     */
    public static void setHeightCm(float heightCM) {
        SharedPreferences.Editor editor = preferences.get().edit();
        editor.putFloat("heightCM", heightCM);
        editor.apply();
    }

    public static void setWeightKg(float weightKg) {
        SharedPreferences.Editor editor = preferences.get().edit();
        editor.putFloat("weightKG", weightKg);
        editor.apply();
    }

    /**
     * 0.0f when never stored, and the same holds for getWeightKg.
     */
    public static float getHeightCm() {
        return preferences.get().getFloat("heightCM", 0.0f);
    }

    public static float getWeightKg() {
        return preferences.get().getFloat("weightKG", 0.0f);
    }

    public static void setDueDate(String dueDate) {
        ContentHelpers.putStringAndApply(preferences.get(), "dueDate", dueDate);
    }

    public static String getDueDate() {
        return preferences.get().getString("dueDate", null);
    }

    public static void setWillShownBmi(boolean willShownBmi) {
        ContentHelpers.putBooleanAndApply(preferences.get(), "willShownBMI", willShownBmi);
    }

}
