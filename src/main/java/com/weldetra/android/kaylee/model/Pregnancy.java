/*
 * Models a pregnancy record. Its field annotations tie each value to a database column, a
 * preference key and a JSON name. The KEY_ constants are shared with PregnancyCache, which reads
 * and writes the same values in the "pregnancy_cache" preferences named by PrefName. Status turns
 * the stored int code into an enum and falls back to PREGNANCY when the code is out of range. Most
 * fields can only be read here; setters exist only for the id, the client flag and three
 * timestamps.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.auto.pref.KeyName;
import com.weldetra.android.auto.pref.PrefName;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import timber.log.Timber;

/**
 * This class represents the main Pregnancy table in the database.
 */
@PrefName("pregnancy_cache")
public class Pregnancy extends UnStripable {

  public static final String KEY_ID = "id";
  public static final String KEY_HOW = "how";
  public static final String KEY_DOCTOR_TYPE = "doctor_type";
  public static final String KEY_DOCTOR_NAME = "doctor_name";
  public static final String KEY_TIME_MODIFIED = "time_modified";
  public static final String KEY_TIME_CREATED = "time_created";
  /**
   * Despite the constant's name, its value is "status"; PregnancyCache uses it for the status
   * code.
   */
  public static final String KEY_STATUE = "status";

  public static final String KEY_LAST_CYCLE = "last_cycle";
  public static final String KEY_LAST_PERIOD = "last_period";
  public static final String KEY_PERIOD_AGAIN = "period_again";

  public static final String KEY_EVER_MISCARRIAGE = "ever_miscarriage";
  public static final String KEY_PRIOR_LOSSES = "prior_losses";

  public static final String KEY_DUE_DATE = "due_date";
  public static final String KEY_WEIGHT = "weight";

  public static final String KEY_BABY_NAME = "baby_name";
  public static final String KEY_BABY_GENDER = "baby_gender";
  public static final String KEY_BORN_DATE = "born_date";
  public static final String KEY_CHILD_NUMBER = "child_number";
  public static final String KEY_C_SECTION = "csection";
  public static final String KEY_MEDICAL_TERMINATION = "medical_termination";
  public static final String KEY_BIRTH_WEIGHT = "birth_weight";
  public static final String KEY_BIRTH_LENGTH = "birth_length";
  public static final String KEY_COMPLICATIONS = "complications";
  public static final String KEY_MECONIUM = "meconium";
  public static final String KEY_APGAR = "apgar";
  public static final String KEY_ANESTHESIA = "anesthesia";
  public static final String KEY_FAILURE_TO_PROGRESS = "failure_to_progress";
  public static final String KEY_BREECH_POSITION = "breech_position";
  public static final String KEY_FETAL_DISTRESS = "fetal_distress";
  public static final String KEY_CORD_AROUND_NECK = "cord_around_neck";
  public static final String KEY_BREAST_FEED = "breast_feed";

  public static final String KEY_PREG_NUMBER = "pregnancy_number";

  public static final String KEY_MISCARRIAGE_REASONS = "miscarriage_reasons";
  public static final String KEY_MISCARRIAGE_DATE = "miscarriage_date";
  public static final String KEY_MISCARRIAGE_WEEK = "miscarriage_week";
  public static final String KEY_MISCARRIAGE_COMPLICATIONS = "miscarriage_complications";

  /**
   * 40 weeks of 7 days = 280.
   */
  public static final int LENGTH = 40 * 7;
  /**
   * 12 weeks of 7 days plus 6 = 90.
   */
  public static final int POSTPARTUM_SUPPORT_LENGTH = 12 * 7 + 6;
  public static final int MISCARRIAGE_SUPPORT_LENGTH = 45;
  public static final int MISCARRIAGE_START_WEEK = 4;
  public static final int MISCARRIAGE_END_WEEK = 42;

  public static final String TABLE_NAME = "pregnancy";
  public static final String TABLE_NAME_CLIENT_PREGNANCY = "pregnancy_client";

  /**
   * A mutable static shared across the app, starting at PREGNANCY; nothing in this class updates
   * it.
   */
  public static Status lastCachedTodayStatus = Status.PREGNANCY;

  /**
   * Each code is an ordinal position: 0 PREGNANCY, 1 BORN, 2 MISCARRIAGE, 3 PERIOD. Reordering the
   * constants changes the meaning of stored codes.
   */
  public enum Status {
    PREGNANCY,
    BORN,
    MISCARRIAGE,
    PERIOD;

    /**
     * values() returns a new array on every call, so the array is cached once for lookups.
     */
    public static final Status[] VALUES = values();

    /**
     * Negative codes are folded by Math.abs, so -2 gives MISCARRIAGE. Math.abs(Integer.MIN_VALUE)
     * stays negative, which the tempCode < 0 check catches. An out-of-range code such as 7 logs a
     * warning and yields PREGNANCY.
     */
    public static Status get(int code) {
      int tempCode = Math.abs(code);
      if (tempCode < 0 || tempCode >= VALUES.length) {
        Timber.Forest.w("Invalid pregnancy status", new Object[0]);
        return PREGNANCY;
      }

      return VALUES[tempCode];
    }
  }


  /**
   * Starts at -1 until setId is called; PregnancyCache.getId falls back to 0 instead.
   */
  @Expose
  @SerializedName("id")
  @TableField(name = KEY_ID)
  @KeyName(value = KEY_ID)
  private long id = -1L;

  /**
   * This field is mapped for JSON only; it has no column, no preference key and no accessor here.
   */
  @Expose
  @SerializedName("time_removed")
  private long timeRemoved = 0L;

  @Expose
  @SerializedName("is_client_record")
  @KeyName(value = "is_client_record")
  private boolean isClientRecord = false;

  @Expose
  @SerializedName("how")
  @TableField(name = KEY_HOW)
  @KeyName(value = KEY_HOW)
  private int how;

  @Expose
  @SerializedName("doctor_type")
  @TableField(name = KEY_DOCTOR_TYPE)
  @KeyName(value = KEY_DOCTOR_TYPE)
  private String doctorType;

  @Expose
  @SerializedName("doctor_name")
  @TableField(name = KEY_DOCTOR_NAME)
  @KeyName(value = KEY_DOCTOR_NAME)
  private String doctorName;

  @SerializedName("time_created")
  @TableField(name = KEY_TIME_CREATED)
  @KeyName(value = KEY_TIME_CREATED)
  private long timeCreated;

  /**
   * It is mapped only to a preference key; there is no column or JSON name.
   */
  @KeyName(value = KEY_TIME_MODIFIED)
  private long timeModified;

  /**
   * The raw code is stored; read it through getStatus to get an enum.
   */
  @Expose
  @SerializedName(value = "status")
  @TableField(name = KEY_STATUE)
  @KeyName(value = KEY_STATUE)
  private int status;

  @Expose
  @SerializedName("last_cycle")
  @TableField(name = KEY_LAST_CYCLE)
  @KeyName(value = KEY_LAST_CYCLE)
  private int lastCycleLength;

  @Expose
  @SerializedName("last_period")
  @TableField(name = KEY_LAST_PERIOD)
  @KeyName(value = KEY_LAST_PERIOD)
  private long lastPeriodStartTimeTimeStamp;

  /**
   * It is stored in preferences and JSON but has no table column.
   */
  @Expose
  @SerializedName("period_again")
  @KeyName(value = KEY_PERIOD_AGAIN)
  private int periodAgain;

  @Expose
  @SerializedName("due_date")
  @TableField(name = KEY_DUE_DATE)
  @KeyName(value = KEY_DUE_DATE)
  private long dueDateTimestamp;

  @Expose
  @SerializedName("weight")
  @TableField(name = KEY_WEIGHT)
  @KeyName(value = KEY_WEIGHT)
  private float weight;

  @Expose
  @SerializedName("baby_name")
  @TableField(name = KEY_BABY_NAME)
  @KeyName(value = KEY_BABY_NAME)
  private String babyName;

  @Expose
  @SerializedName("baby_gender")
  @TableField(name = KEY_BABY_GENDER)
  @KeyName(value = KEY_BABY_GENDER)
  private String babyGender;

  @Expose
  @SerializedName("born_date")
  @TableField(name = KEY_BORN_DATE)
  @KeyName(value = KEY_BORN_DATE)
  private long bornDateTimeStamp;

  @Expose
  @SerializedName("ever_miscarriage")
  @TableField(name = KEY_EVER_MISCARRIAGE)
  @KeyName(value = KEY_EVER_MISCARRIAGE)
  private int everMiscarriage;

  @Expose
  @SerializedName("miscarriage_date")
  @TableField(name = KEY_MISCARRIAGE_DATE)
  @KeyName(value = KEY_MISCARRIAGE_DATE)
  private long miscarriageTimeStamp;

  @Expose
  @SerializedName("breast_feed")
  @TableField(name = KEY_BREAST_FEED)
  @KeyName(value = KEY_BREAST_FEED)
  private int breastFeed;

  @Expose
  @SerializedName("child_number")
  @TableField(name = KEY_CHILD_NUMBER)
  @KeyName(value = KEY_CHILD_NUMBER)
  private int childNumber;

  public long getId() {
    return id;
  }

  public boolean isClientRecord() {
    return isClientRecord;
  }

  public int getHow() {
    return how;
  }

  public String getDoctorType() {
    return doctorType;
  }

  public String getDoctorName() {
    return doctorName;
  }

  public long getTimeCreated() {
    return timeCreated;
  }

  public long getTimeModified() {
    return timeModified;
  }

  /**
   * Returns the stored value unchanged, the same as getTimeModified.
   */
  public long getTimeModifiedSec() {
    return timeModified;
  }

  /**
   * Decodes through Status.get, so an unknown code comes back as PREGNANCY.
   */
  public Status getStatus() {
    return Status.get(status);
  }

  public int getLastCycleLength() {
    return lastCycleLength;
  }

  public long getLastPeriodStartTimeTimeStamp() {
    return lastPeriodStartTimeTimeStamp;
  }

  public int getPeriodAgain() {
    return periodAgain;
  }

  public long getDueDateTimestamp() {
    return dueDateTimestamp;
  }

  public float getWeight() {
    return weight;
  }

  public String getBabyName() {
    return babyName;
  }

  public String getBabyGender() {
    return babyGender;
  }

  public long getBornDateTimeStamp() {
    return bornDateTimeStamp;
  }

  public int getEverMiscarriage() {
    return everMiscarriage;
  }

  public long getMiscarriageTimeStamp() {
    return miscarriageTimeStamp;
  }

  public int getBreastFeed() {
    return breastFeed;
  }

  public int getChildNumber() {
    return childNumber;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setIsClientRecord(boolean isClientRecord) {
    this.isClientRecord = isClientRecord;
  }

  public void setBornDateTimeStamp(long bornDateTimeStamp) {
    this.bornDateTimeStamp = bornDateTimeStamp;
  }

  public void setMiscarriageTimeStamp(long miscarriageTimeStamp) {
    this.miscarriageTimeStamp = miscarriageTimeStamp;
  }

  public void setDueDateTimestamp(long dueDateTimestamp) {
    this.dueDateTimestamp = dueDateTimestamp;
  }
}
