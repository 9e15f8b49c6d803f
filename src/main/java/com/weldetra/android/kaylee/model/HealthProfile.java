/*
 * Holds one user's pregnancy and health history as a single object, persisted as a whole. Its flat
 * fields carry Gson JSON names and KeyName keys, and the profile is loaded with getInstance and
 * written back with save. The nested BabyInfo and Miscarriage types hold per-baby and per-loss
 * records, kept as arrays inside the profile. Getters for array and string fields replace null
 * with empty values, and some of them write that empty value back into the field. Week ranges
 * decide whether a loss counts as a miscarriage or a stillbirth. Four enums map server strings to
 * Android string resources and fall back to OTHER for unknown strings.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;
import android.text.TextUtils;

import com.weldetra.android.auto.pref.KeyName;
import com.weldetra.android.auto.pref.PrefName;
import com.weldetra.android.auto.pref.SingleObjectStore;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each field's KeyName gives its key inside the "health_profile" preference group used by
 * SingleObjectStore, and SerializedName gives its JSON name. The two usually match, but not
 * always, as BabyInfo shows.
 */
@PrefName("health_profile")
public class HealthProfile extends UnStripable {

  /**
   * Due date and birth date are kept as epoch seconds. The SimpleDate getters convert with
   * fromUnixSeconds and the setters convert with calendarEpochSeconds, so use those accessors
   * rather than writing the raw longs.
   */
  @Expose @SerializedName("due_date") @KeyName("due_date")
  protected long duedate;

  @Expose @SerializedName("birth_date") @KeyName("birth_date")
  protected long birthdate;

  @Expose
  @SerializedName("prior_pregnancy_weight")
  @KeyName("prior_pregnancy_weight")
  public float priorPregnancyWeight;

  /**
   * The boxed Integer fields can be null, meaning no value has been stored. Plain int fields such
   * as pregnancyNumber default to 0 and so cannot tell "unset" apart from zero.
   */
  @Expose @SerializedName("tubal_pregnancy_number")
  @KeyName("tubal_pregnancy_number")
  public Integer tubalPregnancyNumber;

  @Expose @SerializedName("ethnicity") @KeyName("ethnicity")
  public Integer ethnicity;

  @Expose @SerializedName("relationship_status") @KeyName("relationship_status")
  public Integer relationshipStatus;

  @Expose @SerializedName("occupation") @KeyName("occupation")
  protected String occupation;

  @Expose @SerializedName("income_level") @KeyName("income_level")
  public Integer incomeLevel;

  @Expose @SerializedName("location") @KeyName("location")
  protected String location;

  @Expose @SerializedName("home_zipcode") @KeyName("home_zipcode")
  protected String homeZipcode;

  @Expose
  @SerializedName("health_conditions") @KeyName("health_conditions")
  protected String[] healthConditions;

  @Expose @SerializedName("complications") @KeyName("complications")
  protected String[] complications;

  @Expose @SerializedName("pregnancy_number") @KeyName("pregnancy_number")
  public int pregnancyNumber;

  @Expose @SerializedName("live_birth_number") @KeyName("live_birth_number")
  public Integer liveBirthNumber;

  @Expose @SerializedName("miscarriage_number") @KeyName("miscarriage_number")
  public Integer miscarriageNumber;

  @Expose @SerializedName("stillbirth_number") @KeyName("stillbirth_number")
  public Integer stillbirthNumber;

  @Expose @SerializedName("abortion_number") @KeyName("abortion_number")
  public Integer abortionNumber;

  @Expose @SerializedName("termination_number") @KeyName("termination_number")
  public Integer terminationNumber;

  @Expose @SerializedName("hospitalizations") @KeyName("hospitalizations")
  protected String[] hospitalizations;

  @Expose @SerializedName("height") @KeyName("height")
  public float height;

  @Expose @SerializedName("insurance") @KeyName("insurance")
  public Integer insurance;

  /**
   * Kept in step with babiesInfo only through setBabiesInfo. Assigning the array any other way
   * leaves this count unchanged.
   */
  @Expose @SerializedName("babies_number") @KeyName("babies_number")
  protected int babiesNumber;

  @Expose @SerializedName("babies_info") @KeyName("babies_info")
  protected BabyInfo[] babiesInfo;

  @Expose @SerializedName("pregnancy_method") @KeyName("pregnancy_method")
  public Integer pregnancyMethod;

  @Expose @SerializedName("delivery_procedure") @KeyName("delivery_procedure")
  private String[] deliveryProcedure;

  @Expose @SerializedName("breastfeed") @KeyName("breastfeed")
  public int breastfeed;

  @Expose @SerializedName("exercise") @KeyName("exercise")
  public Integer exercise;

  @Expose @SerializedName("prior_health_conditions") @KeyName("prior_health_conditions")
  protected String[] priorHealthConditions;

  @Expose @SerializedName("obgyn_midwife") @KeyName("obgyn_midwife")
  public Integer obgynMidwife;

  /**
   * The JSON and key name is prior_miscarriage_info, not the field name. Keep the annotation
   * strings as they are if you rename the field.
   */
  @Expose @SerializedName("prior_miscarriage_info") @KeyName("prior_miscarriage_info")
  protected Miscarriage[] previousMiscarriages;

  /**
   * These single-loss fields mirror the ones in Miscarriage and feed isMiscarriage and isStillborn
   * below.
   */
  @Expose @SerializedName("miscarriage_week") @KeyName("miscarriage_week")
  protected int miscarriageWeek;

  @Expose @SerializedName("period_to_treatment") @KeyName("period_to_treatment")
  protected int miscarriageFromDiagnosisToTreatmentPeriodLength;

  @Expose @SerializedName("miscarriage_baby_stop_week") @KeyName("miscarriage_baby_stop_week")
  protected int miscarriageBabyStopGrowingWeek;

  @Expose @SerializedName("miscarriage_reason") @KeyName("miscarriage_reason")
  protected String[] miscarriageReason;

  @Expose @SerializedName("miscarriage_post_complications") @KeyName("miscarriage_post_complications")
  protected String[] miscarriagePostComplications;

  @Expose @SerializedName("miscarriage_treatment") @KeyName("miscarriage_treatment")
  protected int miscarriageTreatment;

  @Expose @SerializedName("miscarriage_termination") @KeyName("miscarriage_termination")
  protected int miscarriageTermination;

  @Expose @SerializedName("tag")  @KeyName("tag")
  public Long tag;


  // local only
  @KeyName("time_modified")
  private long timeModified;

  /**
   * Each call builds a new SingleObjectStore and reads a HealthProfile through it. The result is
   * the stored copy, so changes made to it persist only after save is called.
   */
  public static HealthProfile getInstance(Context context) {
    SingleObjectStore store = new SingleObjectStore(context);
    try {
      return store.read(HealthProfile.class);
    } catch (IllegalAccessException | InstantiationException e) {
      // The reflective read's checked exceptions are rethrown unchecked, so callers need no try
      // block, but a failed read ends in a crash.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns true when the earliest-born baby reached 35 or fewer whole weeks. If no baby has a
   * birth timestamp, or the array is empty, youngestWeekBaby returns Integer.MAX_VALUE and this
   * returns false.
   */
  public static boolean hasPreemie(final SimpleDate dueDate, final BabyInfo[] babies) {
    int youngestWeek = youngestWeekBaby(dueDate, babies);
    return youngestWeek <= 35;
  }

  /**
   * Finds the smallest whole-week count, among babies that have a birth timestamp, between each
   * birth date and a start date 280 days (40 weeks of 7 days) before the due date. Babies without
   * a timestamp are skipped. If none are left, Integer.MAX_VALUE is returned. Both dueDate and
   * babies must be non-null.
   */
  public static int youngestWeekBaby(final SimpleDate dueDate, final BabyInfo[] babies) {
    int gaWeek = Integer.MAX_VALUE;
    SimpleDate calcDueDate = dueDate.addDays(-280);
    for (final BabyInfo baby : babies) {
      if (baby.birthTimestamp == null) {
        continue;
      }

      // Java integer division truncates toward zero, so 251 days gives week 35 and 252 days gives
      // week 36.
      int babyDueWeek =
          SimpleDate.fromUnixSeconds(baby.birthTimestamp).daysBetween(calcDueDate) / 7;
      if (babyDueWeek < gaWeek) {
        gaWeek = babyDueWeek;
      }
    }
    return gaWeek;
  }

  /**
   * Guarantees a non-null array with no null slots. A null field becomes a one-element array
   * holding a fresh BabyInfo, whose apgar is -1, and any null slot is filled in place. The field
   * itself is changed and returned, not a copy, so edits made to the result are saved with the
   * profile.
   */
  public BabyInfo[] getBabiesInfo() {
    if (babiesInfo == null) {
      babiesInfo = new BabyInfo[1];
    }
    // Filling slots in place means callers can read baby fields without null checks.
    for (int i = 0; i < babiesInfo.length; i++) {
      if (babiesInfo[i] == null) {
        babiesInfo[i] = new BabyInfo();
      }
    }
    return babiesInfo;
  }

  public SimpleDate getBirthdate() {
    return SimpleDate.fromUnixSeconds(birthdate);
  }

  public long getBirthdateTimestamp() {
    return birthdate;
  }

  /**
   * Unlike getHealthConditions, this stores the empty array back into the field, so afterwards the
   * field is no longer null. The same holds for getDeliveryProcedure and the miscarriage reason
   * and complication getters.
   */
  public String[] getComplications() {
    if (complications == null) {
      complications = new String[0];
    }

    return complications;
  }

  public String[] getDeliveryProcedure() {
    if (deliveryProcedure == null) {
      deliveryProcedure = new String[0];
    }

    return deliveryProcedure;
  }

  public SimpleDate getDuedate() {
    return SimpleDate.fromUnixSeconds(duedate);
  }

  public long getDuedateTimestamp() {
    return duedate;
  }

  /**
   * Goes through getBabiesInfo, so it also fills null slots as a side effect. For babies named ""
   * and "Ava", it skips the first and returns "Ava". With no named baby, the given default comes
   * back unchanged.
   */
  public String getFirstNonEmptyBabyName(String defaultValue) {
    for (BabyInfo babyInfo : getBabiesInfo()) {
      if (!TextUtils.isEmpty(babyInfo.babyInfoName)) {
        defaultValue = babyInfo.babyInfoName;
        break;
      }
    }
    return defaultValue;
  }

  /**
   * Checks for the CSECTION server string, "Cesarean section", among the stored procedure strings.
   * This is an exact, case-sensitive match.
   */
  public boolean getHadCSection() {
    List<String> deliveryProcedures = Arrays.asList(getDeliveryProcedure());
    return deliveryProcedures.contains(DeliveryAssist.CSECTION.getServerSaveString());
  }

  /**
   * Returns a new empty array each time the field is null, without storing it, so the field stays
   * null and writing into the result changes nothing.
   */
  public String[] getHealthConditions() {
    return healthConditions == null ? new String[0] : healthConditions;
  }

  public String getHomeZipcode() {
    return homeZipcode == null ? "" : homeZipcode;
  }

  public String[] getHospitalizations() {
    return hospitalizations == null ? new String[0] : hospitalizations;
  }

  /**
   * Any positive value counts as breastfeeding. Zero and negative values do not.
   */
  public boolean getIsBreastFeed() {
    return this.breastfeed > 0;
  }

  /**
   * True only for a positive value. The profile's own field defaults to 0, so it is false until
   * set.
   */
  public boolean getIsMedicalTermination() {
    return miscarriageTermination > 0;
  }

  public boolean getIsStillborn() {
    return isStillborn();
  }

  public String getLocation() {
    return location == null ? "" : location;
  }

  public int getMiscarriageBabyStopGrowingWeek(){
    return miscarriageBabyStopGrowingWeek;
  }

  public int getMiscarriageFromDiagnosisToTreatmentPeriodLength(){
    return miscarriageFromDiagnosisToTreatmentPeriodLength;
  }

  public String[] getMiscarriagePostComplications() {
    if (miscarriagePostComplications == null) {
      miscarriagePostComplications = new String[0];
    }

    return miscarriagePostComplications;
  }

  public String[] getMiscarriageReason() {
    if (miscarriageReason == null) {
      miscarriageReason = new String[0];
    }

    return miscarriageReason;
  }

  public int getMiscarriageTermination(){
    return miscarriageTermination;
  }

  public int getMiscarriageTreatment(){
    return miscarriageTreatment;
  }

  public int getMiscarriageWeek(){
    return miscarriageWeek;
  }

  public String getOccupation() {
    return occupation == null ? "" : occupation;
  }

  /**
   * A null field gives a new empty array that is not stored, while null entries in an existing
   * array are replaced in place with fresh Miscarriage objects, whose int fields start at -1.
   */
  public Miscarriage[] getPreviousMiscarriages() {

    if(previousMiscarriages == null){
      return new Miscarriage[0];
    }

    for (int i = 0; i < previousMiscarriages.length; i++) {
      if (previousMiscarriages[i] == null) {
        previousMiscarriages[i] = new Miscarriage();
      }
    }
    return previousMiscarriages;
  }

  public String[] getPriorHealthConditions() {
    return priorHealthConditions == null ? new String[0] : priorHealthConditions;
  }

  public float getPriorPregnancyWeight() {
    return priorPregnancyWeight;
  }

  public long getTimeModified() {
    return timeModified;
  }

  /**
   * Needs weeks 4 to 19 inclusive and a termination value of exactly 0. Week 12 with termination 0
   * gives true. Week 12 with termination 1, or week 3 with any termination value, gives false.
   */
  public boolean isMiscarriage() {
    return (getMiscarriageWeek() >= 4 && getMiscarriageWeek() <= 19)
        && miscarriageTermination == 0;
  }

  /**
   * Needs weeks 20 to 45 inclusive and termination exactly 0. Because the ranges do not overlap, a
   * profile is never both miscarriage and stillborn. Week 25 gives true, and week 46 gives false
   * for both.
   */
  public boolean isStillborn() {
    return (getMiscarriageWeek() >= 20 && getMiscarriageWeek() <= 45)
        && miscarriageTermination == 0;
  }

  /**
   * Writes every KeyName field of this object through a new store. A reflective access failure is
   * rethrown unchecked.
   */
  public void save(Context context) {
    SingleObjectStore store = new SingleObjectStore(context);
    try {
      store.write(getClass(), this);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The timestamp is set before saving so that the stored copy carries it. Calling plain save
   * leaves timeModified as it was.
   */
  public void saveWithTimeModifiedSet(Context context) {
    timeModified = TimeUtil.now();
    this.save(context);
  }

  /**
   * Updates babiesNumber to the array length, but never below 1, so an empty array records 1.
   * Passing null clears the array but keeps the old babiesNumber, and getBabiesInfo will later
   * rebuild a one-element array.
   */
  public void setBabiesInfo(BabyInfo[] babiesInfo) {
    this.babiesInfo = babiesInfo;
    if (this.babiesInfo != null) {
      babiesNumber = Math.max(this.babiesInfo.length, 1);
    }
  }

  /**
   * The date must be non-null. It is stored as seconds from calendarEpochSeconds.
   */
  public void setBirthdate(SimpleDate date) {
    this.birthdate = date.calendarEpochSeconds();
  }

  public void setComplications(String[] complications) {
    this.complications = complications;
  }

  public void setDeliveryProcedure(String[] deliveryProcedure) {
    this.deliveryProcedure = deliveryProcedure;
  }

  public void setDuedate(SimpleDate date) {
    this.duedate = date.calendarEpochSeconds();
  }

  public void setHealthConditions(String[] healthConditions) {
    this.healthConditions = healthConditions;
  }

  public void setHomeZipcode(String homeZipcode) {
    this.homeZipcode = homeZipcode;
  }

  public void setHospitalizations(String[] hospitalizations) {
    this.hospitalizations = hospitalizations;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setMiscarriageBabyStopGrowingWeek(int miscarriageBabyStopGrowingWeek) {
    this.miscarriageBabyStopGrowingWeek = miscarriageBabyStopGrowingWeek;
  }

  public void setMiscarriageFromDiagnosisToTreatmentPeriodLength(int miscarriageFromDiagnosisToTreatmentPeriodLength) {
    this.miscarriageFromDiagnosisToTreatmentPeriodLength = miscarriageFromDiagnosisToTreatmentPeriodLength;
  }

  public void setMiscarriagePostComplications(String[] miscarriagePostComplications) {
    this.miscarriagePostComplications = miscarriagePostComplications;
  }

  public void setMiscarriageReason(String[] miscarriageReason) {
    this.miscarriageReason = miscarriageReason;
  }

  public void setMiscarriageTermination(int miscarriageTermination) {
    this.miscarriageTermination = miscarriageTermination;
  }

  public void setMiscarriageTreatment(int miscarriageTreatment) {
    this.miscarriageTreatment = miscarriageTreatment;
  }

  public void setMiscarriageWeek(int miscarriageWeek) {
    this.miscarriageWeek = miscarriageWeek;
  }

  public void setOccupation(String occupation) {
    this.occupation = occupation;
  }

  /**
   * Stores the array as given, nulls included. getPreviousMiscarriages fills null entries when
   * they are read.
   */
  public void setPreviousMiscarriages(Miscarriage[] previousMiscarriages) {
    this.previousMiscarriages = previousMiscarriages;
  }

  public void setPriorHealthConditions(String[] priorHealthConditions) {
    this.priorHealthConditions = priorHealthConditions;
  }

  public void setTimeModified(long timeModified) {
    this.timeModified = timeModified;
  }

  /**
   * One entry per baby in babiesInfo. Its birthTimestamp is read as Unix seconds by
   * youngestWeekBaby.
   */
  public static class BabyInfo extends UnStripable {
    @Expose @SerializedName("baby_info_gender") @KeyName("baby_info_gender")
    public String babyInfoGender;

    @Expose @SerializedName("baby_info_name") @KeyName("baby_info_name")
    public String babyInfoName;

    /**
     * The JSON name is baby_birth_date, but the store key is birthTimestamp. birthHeight likewise
     * uses a different key from its JSON name.
     */
    @Expose @SerializedName("baby_birth_date") @KeyName("birthTimestamp")
    public Long birthTimestamp;

    @Expose @SerializedName("nicu") @KeyName("nicu")
    public Integer stayedInNICUDays;

    @Expose @SerializedName("birth_height") @KeyName("birthHeight")
    public float birthHeight;

    @Expose @SerializedName("birth_weight") @KeyName("birth_weight")
    public float birthWeight;

    @Expose @SerializedName("head_circum") @KeyName("head_circum")
    public float headCircum;

    @Expose @SerializedName("apgar") @KeyName("apgar")
    public Integer apgar;

    /**
     * apgar starts at -1 rather than null or 0, so a fresh entry can be told apart from a stored
     * score. The other fields keep Java defaults: null for the strings and boxed numbers, 0 for
     * the floats.
     */
    public BabyInfo(){
      apgar = -1;
    }
  }

  /**
   * A record of one earlier loss. It holds the same persisted fields as the profile's single-loss
   * fields, plus local flags that carry no Expose or KeyName annotations.
   */
  public static class Miscarriage extends UnStripable {

    @KeyName("miscarriage_week")
    @Expose @SerializedName("miscarriage_week")
    protected int miscarriageWeek;

    @KeyName("miscarriage_baby_stop_week")
    @Expose @SerializedName("miscarriage_baby_stop_week")
    protected int miscarriageBabyStopGrowingWeek;

    @KeyName("period_to_treatment")
    @Expose @SerializedName("period_to_treatment")
    protected int miscarriageFromDiagnosisToTreatmentPeriodLength;

    @KeyName("miscarriage_reason")
    @Expose @SerializedName("miscarriage_reason")
    protected String[] miscarriageReason;

    @KeyName("miscarriage_post_complications")
    @Expose @SerializedName("miscarriage_post_complications")
    protected String[] miscarriagePostComplications;

    @KeyName("miscarriage_treatment")
    @Expose @SerializedName("miscarriage_treatment")
    protected int miscarriageTreatment;

    @KeyName("miscarriage_termination")
    @Expose @SerializedName("miscarriage_termination")
    protected int miscarriageTermination;

    // local only
    public Boolean knowReason;
    /**
     * A null value makes both isMiscarriage and isStillborn return false, whatever the week is.
     */
    public Boolean isMedicalTermination;
    /**
     * These flags are not read by this class's own classification methods, which use the week and
     * isMedicalTermination instead.
     */
    public boolean wasMiscarriage;
    public boolean wasStillborn;

    /**
     * Termination, treatment and diagnosis-to-treatment length start at -1 instead of Java's 0, so
     * a new record can be told apart from one explicitly set to 0. The week fields stay at 0.
     */
    public Miscarriage() {
      miscarriageTermination = -1;
      miscarriageFromDiagnosisToTreatmentPeriodLength = -1;
      miscarriageTreatment = -1;
      wasMiscarriage = false;
      wasStillborn = false;
    }

    public int getMiscarriageBabyStopGrowingWeek(){
      return miscarriageBabyStopGrowingWeek;
    }

    public int getMiscarriageFromDiagnosisToTreatmentPeriodLength(){
      return miscarriageFromDiagnosisToTreatmentPeriodLength;
    }

    public String[] getMiscarriagePostComplications() {
      if (miscarriagePostComplications == null) {
        miscarriagePostComplications = new String[0];
      }

      return miscarriagePostComplications;
    }

    public String[] getMiscarriageReason() {
      if (miscarriageReason == null) {
        miscarriageReason = new String[0];
      }

      return miscarriageReason;
    }

    public int getMiscarriageTermination(){
      return miscarriageTermination;
    }

    public int getMiscarriageTreatment(){
      return miscarriageTreatment;
    }

    public int getMiscarriageWeek(){
      return miscarriageWeek;
    }

    /**
     * Unlike the profile's version, this ignores miscarriageTermination and requires
     * isMedicalTermination to be non-null and false. Week 10 with isMedicalTermination false gives
     * true; with it null gives false.
     */
    public boolean isMiscarriage() {
      return (getMiscarriageWeek() >= 4 && getMiscarriageWeek() <= 19)
          && isMedicalTermination != null && !isMedicalTermination;
    }

    /**
     * Same week range as the profile's isStillborn, 20 to 45, with the same non-null and false
     * test on isMedicalTermination.
     */
    public boolean isStillborn() {
      return (getMiscarriageWeek() >= 20 && getMiscarriageWeek() <= 45)
          && isMedicalTermination != null && !isMedicalTermination;
    }

    public void setMiscarriageBabyStopGrowingWeek(int miscarriageBabyStopGrowingWeek){
      this.miscarriageBabyStopGrowingWeek = miscarriageBabyStopGrowingWeek;
    }

    public void setMiscarriageFromDiagnosisToTreatmentPeriodLength(int miscarriageFromDiagnosisToTreatmentPeriodLength){
      this.miscarriageFromDiagnosisToTreatmentPeriodLength = miscarriageFromDiagnosisToTreatmentPeriodLength;
    }

    public void setMiscarriagePostComplications(String[] miscarriagePostComplications) {
      this.miscarriagePostComplications = miscarriagePostComplications;
    }

    public void setMiscarriageReason(String[] miscarriageReason) {
      this.miscarriageReason = miscarriageReason;
    }

    public void setMiscarriageTermination(int miscarriageTermination){
      this.miscarriageTermination = miscarriageTermination;
    }

    public void setMiscarriageTreatment(int miscarriageTreatment){
      this.miscarriageTreatment = miscarriageTreatment;
    }

    public void setMiscarriageWeek(int miscarriageWeek){
    this.miscarriageWeek = miscarriageWeek;
  }
  }

  /**
   * Each constant pairs the exact string sent to and read from the server with a string resource
   * id for display. Changing a server string breaks matching against values already stored.
   */
  public enum DeliveryAssist {
    INDUCTION("Induction (Pitocin / Oxytocin)", R.string.delivery_procedure_induction),
    AMNIOTOMY("Amniotomy (break membrane)", R.string.delivery_procedure_amniotomy),
    ANESTHESIA("Spinal or epidural anesthesia", R.string.delivery_procedure_anesthesia),
    FORCEPS("Forceps", R.string.delivery_procedure_forceps),
    VACCUM("Vacuum", R.string.delivery_procedure_vacuum),
    CSECTION("Cesarean section", R.string.delivery_procedure_csection),
    OTHER("Other", R.string.delivery_procedure_other);

    /**
     * Cached once, so lookups do not copy the array that values() returns on each call. The order
     * follows declaration order.
     */
    public final static DeliveryAssist[] allValues = DeliveryAssist.values();

    public final String serverSaveString;
    public final int localDisplayResourceId;

    DeliveryAssist(String serverSaveString, int localDisplayResourceId) {
      this.serverSaveString = serverSaveString;
      this.localDisplayResourceId = localDisplayResourceId;
    }

    /**
     * Compares exactly against each server string. Unmatched text, including "Other", returns
     * OTHER. A null serverType throws, because equals is called on it.
     */
    public static DeliveryAssist getFromServerType(String serverType) {
      for (DeliveryAssist value : allValues) {
        if (serverType.equals(value.getServerSaveString())) return value;
      }
      return OTHER;
    }

    /**
     * For any non-null constant, the result equals its position in allValues, which is its
     * ordinal. -1 comes back only if there is no match, and a null argument throws.
     */
    public static int indexOf(DeliveryAssist reason) {
      for (int i = 0; i < allValues.length; i++) {
        if (reason.equals(allValues[i])) {
          return i;
        }
      }
      return -1;
    }

    public int getLocalDisplayResourceID() {
      return localDisplayResourceId;
    }

    public String getServerSaveString() {
      return serverSaveString;
    }
  }

  /**
   * Same layout as DeliveryAssist. Resource ids skip from complication_11 to complication_13, and
   * each id is used as given.
   */
  public enum PostpartumComplication {
    CORD("Umbilical cord complications", R.string.complication_01),
    PERINEAL_LACERATION("Perineal lacerations", R.string.complication_02),
    PREVIOUS_CSECTION("Previous cesarean section", R.string.complication_03),
    HEART_ABNORMAL("Abnormal fetal heart rate or rhythm", R.string.complication_04),
    FLUID_ABNORMAL("Abnormal amniotic fluid levels", R.string.complication_05),
    FETAL_DISTRESS("Fetal distress during labor", R.string.complication_06),
    ECLAMPSIA("Pre-eclampsia / eclampsia (high blood pressure)", R.string.complication_07),
    MALPOSITION("Malposition / Malpresentation", R.string.complication_08),
    DIABETES("Diabetes (glucose intolerance)", R.string.complication_09),
    GROWTH_POOR("Poor fetal growth", R.string.complication_10),
    FETOPELVIC_DISPROPORTION("Fetopelvic disproportion", R.string.complication_11),
    OTHER("Other", R.string.complication_13);

    public final static PostpartumComplication[] allValues = PostpartumComplication.values();

    public final String serverSaveString;
    public final int localDisplayResourceId;

    PostpartumComplication(String serverSaveString, int localDisplayResourceId) {
      this.serverSaveString = serverSaveString;
      this.localDisplayResourceId = localDisplayResourceId;
    }

    /**
     * Unknown strings fall back to OTHER, and a null argument throws.
     */
    public static PostpartumComplication getFromServerType(String serverType) {
      for (PostpartumComplication value : allValues) {
        if (serverType.equals(value.getServerSaveString())) return value;
      }
      return OTHER;
    }

    public static int indexOf(PostpartumComplication reason) {
      for (int i = 0; i < allValues.length; i++) {
        if (reason.equals(allValues[i])) {
          return i;
        }
      }
      return -1;
    }

    public int getLocalDisplayResourceID() {
      return localDisplayResourceId;
    }

    public String getServerSaveString() {
      return serverSaveString;
    }
  }

  /**
   * Constant order sets allValues and indexOf. The two list helpers give a separate, curated
   * display order.
   */
  public enum ReasonForLoss {
    BacterialInfections("Bacterial Infections", R.string.miscarriage_reason_01),
    ChemicalPregnancy("Chemical Pregnancy", R.string.miscarriage_reason_02),
    ChromosomalAbnormalities("Chromosomal Abnormalities", R.string.miscarriage_reason_03),
    ChronicHealthConditions("Chronic health conditions", R.string.miscarriage_reason_04),
    EctopicPregnancy("Ectopic Pregnancy", R.string.miscarriage_reason_05),
    IncompetentCervixes("Incompetent Cervixes", R.string.miscarriage_reason_06),
    Infections("Infections", R.string.miscarriage_reason_07),
    Injury("Injury", R.string.miscarriage_reason_08),
    Lifestyle("Lifestyle (Smoking, drinking, drugs)", R.string.miscarriage_reason_09),
    MolarPregnancy("Molar Pregnancy", R.string.miscarriage_reason_10),
    PCOS("PCOS", R.string.miscarriage_reason_11),
    PlacentalProblems("Placental Problems", R.string.miscarriage_reason_12),
    PoorFetalGrowth("Poor Fetal Growth", R.string.miscarriage_reason_13),
    ThyroidProblems("Thyroid Problems", R.string.miscarriage_reason_14),
    UmbilicalCordAccidents("Umbilical cord accidents", R.string.miscarriage_reason_15),
    UncontrolledDiabetes("Uncontrolled Diabetes", R.string.miscarriage_reason_16),
    UterineAbnormalities("Uterine Abnormalities", R.string.miscarriage_reason_17),
    OTHER("Other", R.string.miscarriage_reason_18);

    public final static ReasonForLoss[] allValues = ReasonForLoss.values();

    public final String serverSaveString;
    public final int localDisplayResourceId;

    ReasonForLoss(String serverSaveString, int localDisplayResourceId) {
      this.serverSaveString = serverSaveString;
      this.localDisplayResourceId = localDisplayResourceId;
    }

    /**
     * An exact, case-sensitive match. For example, "pcos" does not match "PCOS" and returns OTHER.
     */
    public static ReasonForLoss getFromServerType(String serverType) {
      for (ReasonForLoss value : allValues) {
        if (serverType.equals(value.getServerSaveString())) return value;
      }
      return OTHER;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. It lists the reasons
     * offered for a miscarriage, in this order, always ending with OTHER.
     */
    public static List<ReasonForLoss> getMiscarriageReasons() {
      List<ReasonForLoss> responses = new ArrayList<>();
      responses.add(ReasonForLoss.EctopicPregnancy);
      responses.add(ReasonForLoss.MolarPregnancy);
      responses.add(ReasonForLoss.ChemicalPregnancy);
      responses.add(ReasonForLoss.ChromosomalAbnormalities);
      responses.add(ReasonForLoss.UterineAbnormalities);
      responses.add(ReasonForLoss.IncompetentCervixes);
      responses.add(ReasonForLoss.ThyroidProblems);
      responses.add(ReasonForLoss.UncontrolledDiabetes);
      responses.add(ReasonForLoss.PCOS);
      responses.add(ReasonForLoss.BacterialInfections);
      responses.add(ReasonForLoss.Lifestyle);
      responses.add(ReasonForLoss.OTHER);
      return responses;
    }

    /**
     * The stillbirth choices overlap with the miscarriage list but also add placental, growth,
     * infection, chronic, injury and cord causes. The list is new on each call and ends with
     * OTHER.
     */
    public static List<ReasonForLoss> getStillbornReasons() {
      List<ReasonForLoss> responses = new ArrayList<>();
      responses.add(ReasonForLoss.ChromosomalAbnormalities);
      responses.add(ReasonForLoss.PlacentalProblems);
      responses.add(ReasonForLoss.PoorFetalGrowth);
      responses.add(ReasonForLoss.Infections);
      responses.add(ReasonForLoss.IncompetentCervixes);
      responses.add(ReasonForLoss.ThyroidProblems);
      responses.add(ReasonForLoss.UncontrolledDiabetes);
      responses.add(ReasonForLoss.PCOS);
      responses.add(ReasonForLoss.BacterialInfections);
      responses.add(ReasonForLoss.ChronicHealthConditions);
      responses.add(ReasonForLoss.Injury);
      responses.add(ReasonForLoss.Lifestyle);
      responses.add(ReasonForLoss.UmbilicalCordAccidents);
      responses.add(ReasonForLoss.OTHER);
      return responses;
    }

    /**
     * The index is by declaration order, not by position in the two curated lists. For example,
     * PCOS gives 10 here.
     */
    public static int indexOf(ReasonForLoss reason) {
      for (int i = 0; i < allValues.length; i++) {
        if (reason.equals(allValues[i])) {
          return i;
        }
      }
      return -1;
    }

    public int getLocalDisplayResourceID() {
      return localDisplayResourceId;
    }

    public String getServerSaveString() {
      return serverSaveString;
    }
  }

  /**
   * Post-loss complications. The two helpers return fresh sublists for the miscarriage and
   * stillbirth flows.
   */
  public enum MiscarriageComplication {
    IncompleteMiscarriage("Incomplete miscarriage", R.string.miscarriage_post_complication_01),
    ExcessiveBleeding("Excessive bleeding", R.string.miscarriage_post_complication_02),
    MissedMiscarriage("Missed miscarriage", R.string.miscarriage_post_complication_03),
    Infection("Infection", R.string.miscarriage_post_complication_04),
    OTHER("Other", R.string.miscarriage_post_complication_05);


    public final static MiscarriageComplication[] allValues = MiscarriageComplication.values();

    public final String serverSaveString;
    public final int localDisplayResourceId;

    MiscarriageComplication(String serverSaveString, int localDisplayResourceId) {
      this.serverSaveString = serverSaveString;
      this.localDisplayResourceId = localDisplayResourceId;
    }

    public static MiscarriageComplication getFromServerType(String serverType) {
      for (MiscarriageComplication value : allValues) {
        if (serverType.equals(value.getServerSaveString())) return value;
      }
      return OTHER;
    }

    /**
     * Returns all five constants in declaration order, as a new list.
     */
    public static List<MiscarriageComplication> getMiscarriageComplications() {
      List<MiscarriageComplication> complications = new ArrayList<>();
      complications.add(IncompleteMiscarriage);
      complications.add(ExcessiveBleeding);
      complications.add(MissedMiscarriage);
      complications.add(Infection);
      complications.add(OTHER);
      return complications;
    }

    /**
     * A three-item subset without the incomplete and missed miscarriage entries, ending with
     * OTHER.
     */
    public static List<MiscarriageComplication> getStillbornComplications() {
      List<MiscarriageComplication> complications = new ArrayList<>();
      complications.add(ExcessiveBleeding);
      complications.add(Infection);
      complications.add(OTHER);
      return complications;
    }

    /**
     * Works like the other enums' indexOf: it returns the ordinal for any non-null constant and
     * throws on null.
     */
    public static int indexOf(MiscarriageComplication complication) {
      for (int i = 0; i < allValues.length; i++) {
        if (complication.equals(allValues[i])) {
          return i;
        }
      }
      return -1;
    }

    public int getLocalDisplayResourceID() {
      return localDisplayResourceId;
    }

    public String getServerSaveString() {
      return serverSaveString;
    }
  }
}
