/*
 * Stores a flat copy of Pregnancy's values in the "pregnancy_cache" SharedPreferences. Each getter
 * reads one key with a fixed default (null, 0, 0f or false), and each setter writes one key and
 * applies it. The preferences object is fetched lazily through a memoized PreferencesSupplier held
 * in a static field. All instances therefore share it, and each construction rebinds it to the
 * newest context. Keys come from Pregnancy's constants, except the "is_client_record" literal,
 * which matches the KeyName on Pregnancy's field.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContentHelpers;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class PregnancyCache {
  /**
   * Null until a PregnancyCache is constructed, so any method called before that throws
   * NullPointerException.
   */
  private static Supplier<SharedPreferences> preferencesSupplier;

  public PregnancyCache(Context cacheContext) {
    // memoize calls getSharedPreferences on the first get and reuses the result afterwards, but
    // only until the next constructor call replaces the supplier.
    preferencesSupplier = Suppliers.memoize(
        new PreferencesSupplier(cacheContext));
  }

  /**
   * Removes every key in the file, after which each getter returns its default. apply updates
   * memory at once and writes to disk in the background.
   */
  public void clear() {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.clear();
    editor.apply();
  }

  public String getBabyGender() {
    return preferencesSupplier.get().getString(Pregnancy.KEY_BABY_GENDER, null);
  }

  public String getBabyName() {
    return preferencesSupplier.get().getString(Pregnancy.KEY_BABY_NAME, null);
  }

  public long getBornDateTimeStamp() {
    return preferencesSupplier.get().getLong(Pregnancy.KEY_BORN_DATE, 0L);
  }

  public int getBreastFeed() {
    return preferencesSupplier.get().getInt(Pregnancy.KEY_BREAST_FEED, 0);
  }

  public int getChildNumber() {
    return preferencesSupplier.get().getInt(Pregnancy.KEY_CHILD_NUMBER, 0);
  }

  public String getDoctorName() {
    return preferencesSupplier.get().getString(Pregnancy.KEY_DOCTOR_NAME, null);
  }

  public String getDoctorType() {
    return preferencesSupplier.get().getString(Pregnancy.KEY_DOCTOR_TYPE, null);
  }

  public long getDueDateTimestamp() {
    return preferencesSupplier.get().getLong(Pregnancy.KEY_DUE_DATE, 0L);
  }

  public int getEverMiscarriage() {
    return preferencesSupplier.get().getInt(Pregnancy.KEY_EVER_MISCARRIAGE, 0);
  }

  public int getHow() {
    return preferencesSupplier.get().getInt(Pregnancy.KEY_HOW, 0);
  }

  /**
   * The default here is 0, not the -1 that Pregnancy.id starts with.
   */
  public long getId() {
    return preferencesSupplier.get().getLong(Pregnancy.KEY_ID, 0L);
  }

  /**
   * The literal key must stay in step with the KeyName on Pregnancy.isClientRecord.
   */
  public boolean getIsClientRecord() {
    return preferencesSupplier.get().getBoolean("is_client_record", false);
  }

  public int getLastCycleLength() {
    return preferencesSupplier.get().getInt(Pregnancy.KEY_LAST_CYCLE, 0);
  }

  public long getLastPeriodStartTimeTimeStamp() {
    return preferencesSupplier.get().getLong(Pregnancy.KEY_LAST_PERIOD, 0L);
  }

  public long getMiscarriageTimeStamp() {
    return preferencesSupplier.get().getLong(Pregnancy.KEY_MISCARRIAGE_DATE, 0L);
  }

  public int getPeriodAgain() {
    return preferencesSupplier.get().getInt(Pregnancy.KEY_PERIOD_AGAIN, 0);
  }

  /**
   * Returns the raw code; Pregnancy.Status.get turns it into an enum, for example 1 into BORN.
   */
  public int getStatus() {
    return preferencesSupplier.get().getInt(Pregnancy.KEY_STATUE, 0);
  }

  public long getTimeCreated() {
    return preferencesSupplier.get().getLong(Pregnancy.KEY_TIME_CREATED, 0L);
  }

  public long getTimeModified() {
    return preferencesSupplier.get().getLong(Pregnancy.KEY_TIME_MODIFIED, 0L);
  }

  public float getWeight() {
    return preferencesSupplier.get().getFloat(Pregnancy.KEY_WEIGHT, 0f);
  }

  public void setBabyGender(String babyGender) {
    ContentHelpers.putStringAndApply(preferencesSupplier.get(), Pregnancy.KEY_BABY_GENDER, babyGender);
  }

  public void setBabyName(String babyName) {
    ContentHelpers.putStringAndApply(preferencesSupplier.get(), Pregnancy.KEY_BABY_NAME, babyName);
  }

  /**
   * apply puts the value in memory at once, so a getter called right after in the same process
   * already sees it.
   */
  public void setBornDateTimeStamp(long bornDate) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putLong(Pregnancy.KEY_BORN_DATE, bornDate);
    editor.apply();
  }

  public void setBreastFeed(int breastFeed) {
    ContentHelpers.putIntAndApply(preferencesSupplier.get(), Pregnancy.KEY_BREAST_FEED, breastFeed);
  }

  public void setChildNumber(int childNumber) {
    ContentHelpers.putIntAndApply(preferencesSupplier.get(), Pregnancy.KEY_CHILD_NUMBER, childNumber);
  }

  public void setDoctorName(String doctorName) {
    ContentHelpers.putStringAndApply(preferencesSupplier.get(), Pregnancy.KEY_DOCTOR_NAME, doctorName);
  }

  public void setDoctorType(String doctorType) {
    ContentHelpers.putStringAndApply(preferencesSupplier.get(), Pregnancy.KEY_DOCTOR_TYPE, doctorType);
  }

  public void setDueDateTimestamp(long dueTimeStamp) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putLong(Pregnancy.KEY_DUE_DATE, dueTimeStamp);
    editor.apply();
  }

  public void setEverMiscarriage(int everMiscarriage) {
    ContentHelpers.putIntAndApply(preferencesSupplier.get(), Pregnancy.KEY_EVER_MISCARRIAGE, everMiscarriage);
  }

  public void setHow(int how) {
    ContentHelpers.putIntAndApply(preferencesSupplier.get(), Pregnancy.KEY_HOW, how);
  }

  public void setId(long id) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putLong(Pregnancy.KEY_ID, id);
    editor.apply();
  }

  public void setIsClientRecord(boolean isClientRecord) {
    ContentHelpers.putBooleanAndApply(preferencesSupplier.get(), "is_client_record", isClientRecord);
  }

  public void setLastCycleLength(int lastCycleLength) {
    ContentHelpers.putIntAndApply(preferencesSupplier.get(), Pregnancy.KEY_LAST_CYCLE, lastCycleLength);
  }

  public void setLastPeriodStartTimeTimeStamp(long lastPeriodStartTimestamp) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putLong(Pregnancy.KEY_LAST_PERIOD, lastPeriodStartTimestamp);
    editor.apply();
  }

  public void setMiscarriageTimeStamp(long miscarriageTimeStamp) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putLong(Pregnancy.KEY_MISCARRIAGE_DATE, miscarriageTimeStamp);
    editor.apply();
  }

  public void setPeriodAgain(int periodAgain) {
    ContentHelpers.putIntAndApply(preferencesSupplier.get(), Pregnancy.KEY_PERIOD_AGAIN, periodAgain);
  }

  /**
   * The code is stored as given, without range checks; out-of-range values are only handled later
   * by Status.get.
   */
  public void setStatus(int status) {
    ContentHelpers.putIntAndApply(preferencesSupplier.get(), Pregnancy.KEY_STATUE, status);
  }

  public void setTimeCreated(long timeCreated) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putLong(Pregnancy.KEY_TIME_CREATED, timeCreated);
    editor.apply();
  }

  public void setTimeModified(long timeModified) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putLong(Pregnancy.KEY_TIME_MODIFIED, timeModified);
    editor.apply();
  }

  /**
   * It is stored with putFloat, so reading this key as any other type throws ClassCastException.
   */
  public void setWeight(float weight) {
    SharedPreferences.Editor editor = preferencesSupplier.get().edit();
    editor.putFloat(Pregnancy.KEY_WEIGHT, weight);
    editor.apply();
  }
}
