/*
 * Typed getters and setters over one private "tutorial" preferences file. It holds tutorial
 * progress, open and visit counts, baby-registry popup, card and red-dot flags, and the registry
 * intent question's show history. Every call goes through one static memoized supplier, so the
 * file is opened on the first read or write rather than at construction. Reads return a fixed
 * default when a key is absent. Some keys are public constants; the rest are string literals
 * repeated in each getter and its setter, so a literal must be changed in both places.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContentHelpers;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class TutorialPrefs {

  private final static String KEY_PREFS_NAME = "tutorial";

  /**
   * Public key names are used for both reads and writes below. Renaming one orphans any value
   * already saved under the old name.
   */
  public static final String BABY_REGISTRY_POPUP_LAST_DISMISS_SEC =
      "babyRegistryPopupLastDismissSec";
  public static final String BABY_REGISTRY_POPUP_REGISTERED =
      "babyRegistryPopupRegistered";
  public static final String CURRENT_STEP = "currentStep";
  public static final String OPEN_APP_TIMES = "openAppTimes";
  public static final String HAS_BABY_REGISTRY_CARD_DISMISSED =
      "hasBabyRegistryCardDismissed";
  public static final String BR_INTENT_QUESTION_LAST_SHOWN = "brIntentQuestionLastShown";
  public static final String BR_INTENT_QUESTION_HAS_SHOW_TIMES = "brIntentQuestionHasShowTimes";
  public static final String BR_INTENT_QUESTION_CAN_RESHOW = "brIntentQuestionCanReshow";
  public static final String IS_OLD_USER_TUTORIAL = "isOldUserTutorial";


  /**
   * This field is static and reassigned by each constructor, so every instance, and the static
   * setter, read through the most recently built instance's context.
   */
  public static Supplier<SharedPreferences> prefsSupplier;

  public TutorialPrefs(final Context context) {
    // Memoized: getSharedPreferences runs once, on the first get(), and later calls reuse that
    // same SharedPreferences object.
    this.prefsSupplier = Suppliers.memoize(new Supplier<SharedPreferences>() {
      @Override
      public SharedPreferences get() {
        return context.getSharedPreferences(KEY_PREFS_NAME, Context.MODE_PRIVATE);
      }
    });
  }

  public long getBrIntentQuestionLastShown() {
    // Returns 0 when nothing was stored, so a stored time of 0 cannot be told apart from one that
    // was never written.
    return prefsSupplier.get().getLong(BR_INTENT_QUESTION_LAST_SHOWN, 0);
  }

  public int getBrIntentQuestionHasShowTimes() {
    return prefsSupplier.get().getInt(BR_INTENT_QUESTION_HAS_SHOW_TIMES, 0);
  }

  public int getCurrentStep() {
    return prefsSupplier.get().getInt(CURRENT_STEP, 0);
  }

  public boolean isOldUserTutorial() {
    return prefsSupplier.get().getBoolean(IS_OLD_USER_TUTORIAL, false);

  }

  /**
   * Returns 0 when the key is absent. setOpenAppTimes stores the given value as-is, so raising the
   * count takes a get followed by a set.
   */
  public int getOpenAppTimes() {
    return prefsSupplier.get().getInt(OPEN_APP_TIMES, 0);
  }

  public void setBabyRegistryPopupLastDismissSec(long time) {
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.putLong(BABY_REGISTRY_POPUP_LAST_DISMISS_SEC, time);
    editor.apply();
  }

  public void setBabyRegistryPopupRegistered(boolean value) {
    ContentHelpers.putBooleanAndApply(prefsSupplier.get(), BABY_REGISTRY_POPUP_REGISTERED, value);
  }

  public void setBrIntentQuestionCanReshow(boolean value) {
    ContentHelpers.putBooleanAndApply(prefsSupplier.get(), BR_INTENT_QUESTION_CAN_RESHOW, value);
  }

  public void setBrIntentQuestionLastShown(long time) {
    SharedPreferences.Editor editor = prefsSupplier.get().edit();
    editor.putLong(BR_INTENT_QUESTION_LAST_SHOWN, time);
    editor.apply();
  }

  public void setCurrentStep(int currentStep) {
    ContentHelpers.putIntAndApply(prefsSupplier.get(), CURRENT_STEP, currentStep);
  }

  public boolean isShouldShowChecklistRedDot() {
    return prefsSupplier.get().getBoolean("shouldShowChecklistRedDot", false);
  }

  public void setShouldShowChecklistRedDot(boolean value) {
    ContentHelpers.putBooleanAndApply(prefsSupplier.get(), "shouldShowChecklistRedDot", value);
  }

  /** Whether the Me tab's baby-registry red dot was already seen (the side menu reads the same key). */
  public boolean isShownBabyRegistryRedDot() {
    return prefsSupplier.get().getBoolean("hasShownBabyRegistryRedDot", false);
  }

  public void setIsShownBabyRegistryRedDot(boolean value) {
    ContentHelpers.putBooleanAndApply(prefsSupplier.get(), "hasShownBabyRegistryRedDot", value);
  }

  /**
   * Unlike the other setters, this one is static and reads the static supplier directly. A
   * TutorialPrefs must have been constructed first, or prefsSupplier.get() throws a
   * NullPointerException.
   */
  public static void setHasBabyRegistryCardDismissed(boolean value) {
    ContentHelpers.putBooleanAndApply(prefsSupplier.get(), HAS_BABY_REGISTRY_CARD_DISMISSED, value);
  }

  public void setOpenAppTimes(int times) {
    ContentHelpers.putIntAndApply(prefsSupplier.get(), OPEN_APP_TIMES, times);

  }

  public long getBabyRegistryPopupLastDismissSec() {
    return prefsSupplier.get().getLong(BABY_REGISTRY_POPUP_LAST_DISMISS_SEC, 0);
  }

  public boolean isBabyRegistryPopupRegistered() {
    return prefsSupplier.get().getBoolean(BABY_REGISTRY_POPUP_REGISTERED, false);
  }

  /**
   * Uses a plain edit-put-apply chain. apply updates the in-memory preferences at once and writes
   * the file in the background.
   */
  public void setBabyRegistryPopupIntervalSec(long sec) {
    prefsSupplier.get().edit().putLong("babyRegistryPopupIntervalSec", sec).apply();
  }

  /**
   * Server value "babyreg_page_ab"; RegistryData's default is 50.
   */
  public int getBabyRegistryPageAbRatio() {
    return prefsSupplier.get().getInt("babyRegistryPageAbRatio", 50);
  }

  /**
   * The value is stored unchecked; no range is enforced here, so the getter returns whatever was
   * written.
   */
  public void setBabyRegistryPageAbRatio(int ratio) {
    prefsSupplier.get().edit().putInt("babyRegistryPageAbRatio", ratio).apply();
  }

  public String getLastVisitDate() {
    // Returns null when no date was stored. The string is kept exactly as given to
    // setLastVisitDate and is never parsed here.
    return prefsSupplier.get().getString("lastVisitDate", null);
  }

  public void setLastVisitDate(String date) {
    prefsSupplier.get().edit().putString("lastVisitDate", date).apply();
  }

  /** The link of the quick-access cards response; the tutorial's Amazon button reads it. */
  public void setTutorialAmazonLink(String link) {
    prefsSupplier.get().edit().putString("tutorialAmazonLink", link).apply();
  }

  /**
   * Returns 0 when absent. This count and lastVisitDate are stored and read independently; nothing
   * here keeps them in step.
   */
  public int getVisitDayCount() {
    return prefsSupplier.get().getInt("visitDayCount", 0);
  }

  public void setVisitDayCount(int count) {
    prefsSupplier.get().edit().putInt("visitDayCount", count).apply();
  }

  /**
   * Returns 0 when the key is absent, so any stored positive version compares greater than a
   * never-written one.
   */
  public int getLastShowTutorialAppVersion() {
    return prefsSupplier.get().getInt("lastShowTutorialAppVersion", 0);
  }

  public void setLastShowTutorialAppVersion(int version) {
    prefsSupplier.get().edit().putInt("lastShowTutorialAppVersion", version).apply();
  }

  public int getOnboardingAlreadyHaveBrAnswer() {
    return prefsSupplier.get().getInt("onboardingAlreadyHaveBrAnswer", 0);
  }

  public void setClickDate(boolean value) {
    prefsSupplier.get().edit().putBoolean("clickDate", value).apply();
  }

  public void setNeedChangeTabToBR(boolean value) {
    prefsSupplier.get().edit().putBoolean("needChangeTabToBR", value).apply();
  }

  public void setTutorialEnabled(boolean value) {
    prefsSupplier.get().edit().putBoolean("tutorialEnabled", value).apply();
  }

  public int getBrIntentQuestionAnswer() {
    // Defaults to -1 rather than 0 when no answer was stored, so a stored answer of 0 stays
    // distinguishable from no answer.
    return prefsSupplier.get().getInt("brIntentQuestionAnswer", -1);
  }

  public boolean getBrIntentQuestionToShowAfterTutorial() {
    return prefsSupplier.get().getBoolean("brIntentQuestionToShowAfterTutorial", false);
  }

  public void setBrIntentQuestionToShowAfterTutorial(boolean value) {
    prefsSupplier.get().edit().putBoolean("brIntentQuestionToShowAfterTutorial", value).apply();
  }

  public boolean getBrIntentQuestionForceAtW20Shown() {
    return prefsSupplier.get().getBoolean("brIntentQuestionForceAtW20Shown", false);
  }

  public void setBrIntentQuestionForceAtW20Shown(boolean value) {
    prefsSupplier.get().edit().putBoolean("brIntentQuestionForceAtW20Shown", value).apply();
  }

  public boolean getBrIntentQuestionCanReshow() {
    // Reads the key that setBrIntentQuestionCanReshow writes; returns false when it was never set.
    return prefsSupplier.get().getBoolean(BR_INTENT_QUESTION_CAN_RESHOW, false);
  }

  public void setBrIntentQuestionHasShowTimes(int times) {
    ContentHelpers.putIntAndApply(prefsSupplier.get(), BR_INTENT_QUESTION_HAS_SHOW_TIMES, times);
  }

  public boolean isBabyRegistryCardDismissed() {
    return prefsSupplier.get().getBoolean(HAS_BABY_REGISTRY_CARD_DISMISSED, false);
  }

  /**
   * An int rather than a boolean, defaulting to 0 when absent. setShowBabyRegistryEntryTutorial
   * writes it under the same literal key.
   */
  public int getShowBabyRegistryEntryTutorial() {
    return prefsSupplier.get().getInt("showBabyRegistryEntryTutorial", 0);
  }

  public void setShowBabyRegistryEntryTutorial(int value) {
    ContentHelpers.putIntAndApply(prefsSupplier.get(), "showBabyRegistryEntryTutorial", value);
  }

  public boolean getShowWhatsNew() {
    return prefsSupplier.get().getBoolean("showWhatsNew", false);
  }

  public void setShowWhatsNew(boolean value) {
    prefsSupplier.get().edit().putBoolean("showWhatsNew", value).apply();
  }

}
