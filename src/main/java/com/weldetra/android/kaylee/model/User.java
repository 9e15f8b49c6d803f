/*
 * Models a user profile that Gson fills from JSON and that the pref library maps to a preference
 * store named "user" through @PrefName and @KeyName. Each serialized field pairs a JSON key with a
 * pref key, and most key names match the strings UserPref reads from that store. Getters return
 * fields as held. isDataProtectionOn, isEmailVerified and isMajor each read an int flag with a
 * different rule. status has no annotations; it starts as STATUS_CREATED and changes only through
 * setStatus.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.weldetra.android.auto.pref.KeyName;
import com.weldetra.android.auto.pref.PrefName;
import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The store name "user" and the key names below ("first_name", "user_id", "profile_image" and
 * others) match the SharedPreferences file and keys that UserPref reads.
 */
@PrefName("user")
public class User extends UnStripable {

    public static final String GENDER_FEMALE = "F";
    public static final String GENDER_MALE = "M";
    public static final String ATTR_FIRST_NAME = "first_name";
    public static final String ATTR_LAST_NAME = "last_name";
    public static final String ATTR_BIO = "bio";
    public static final String ATTR_DATA_PROTECTION = "protection_mode";
    public static final String ATTR_HEIGHT = "height";
    public static final String ATTR_MOM_HEIGHT = "mom_height";
    public static final String ATTR_ALLOW_FOLLOW_UP = "allow_follow_up";
    public static final String ATTR_EMAIL = "email";
    public static final String ATTR_BIRTHDAY_TIMESTAMP = "birthday";
    public static final String ATTR_TIME_CREATED = "time_created";
    /**
     * Private because its only use is as the JSON key of questionOrder.
     */
    private static final String ATTR_ASK_QUESTION_ORDER = "ask_question_order";
    public static final String ATTR_RECEIVE_PUSH_NOTIFICATION = "receive_push_notification";
    public static final String ATTR_MEDICATION = "meds";
    public static final int STATUS_CREATED = 0;
    public static final int STATUS_INVITED = 1;
    @KeyName("email")
    @SerializedName(ATTR_EMAIL)
    @Expose
    private String email;
    @KeyName("first_name")
    @SerializedName(ATTR_FIRST_NAME)
    @Expose
    private String firstName;
    @KeyName("last_name")
    @SerializedName(ATTR_LAST_NAME)
    @Expose
    private String lastName;
    @KeyName("bio")
    @SerializedName(ATTR_BIO)
    @Expose
    private String bio;
    @KeyName("gender")
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("encrypted_token")
    private String encryptedToken;

    @SerializedName("pregnancies")
    public Pregnancy[] pregnancies;

  /**
   * isDataProtectionOn treats any positive value as on: 2 reads as on, while 0 or -1 reads as off.
   */
  @KeyName("data_protection")
  @SerializedName(ATTR_DATA_PROTECTION)
  @Expose
  private int dataProtection;

  @KeyName("hide_posts")
  @SerializedName("hide_posts")
  @Expose
  private int hidePosts;

  @KeyName("profile_image")
  @SerializedName("profile_image")
  @Expose
  private String profileImageUrl;

  @KeyName("user_id")
  @SerializedName("user_id")
  @Expose
  private String userID;

  @KeyName("height")
  @SerializedName(ATTR_HEIGHT)
  @Expose
  private float height;

  @KeyName(ATTR_MOM_HEIGHT)
  @SerializedName(ATTR_MOM_HEIGHT)
  @Expose
  private float momHeight;

  @KeyName("allow_follow_up")
  @SerializedName(ATTR_ALLOW_FOLLOW_UP)
  @Expose
  private int allowFollowUp;

  @KeyName("birthday")
  @SerializedName(ATTR_BIRTHDAY_TIMESTAMP)
  @Expose
  private long birthdayTimestamp;

  @KeyName("time_created")
  @SerializedName(ATTR_TIME_CREATED)
  @Expose
  private long timeCreated;

  /**
   * isEmailVerified counts any nonzero value as verified, so -1 also reads as verified.
   */
  @KeyName("email_verified")
  @SerializedName("email_verified")
  @Expose
  private int emailVerified;

  @KeyName("location")
  @SerializedName("location")
  @Expose
  private String location;

  @KeyName("ask_question_order")
  @SerializedName(ATTR_ASK_QUESTION_ORDER)
  @Expose
  private int questionOrder;

  /**
   * isMajor needs exactly 1, so 2 reads as false.
   */
  @KeyName("major")
  @SerializedName("major")
  @Expose
  private int major;

  @KeyName("background_image")
  @SerializedName("background_image")
  @Expose
  private String backgroundImageUrl;

  @KeyName("receive_push_notification")
  @SerializedName(ATTR_RECEIVE_PUSH_NOTIFICATION)
  @Expose
  private int receivePushNotification;

  @KeyName(ATTR_MEDICATION)
  @SerializedName(ATTR_MEDICATION)
  @Expose
  private String medications;

  @KeyName("should_popup_insight_on_home")
  @SerializedName("should_popup_insight_on_home")
  private boolean shouldPopupInsightOnHome;

  /**
   * Kept only in memory: it has no JSON or pref key, so each new instance starts at STATUS_CREATED
   * (0).
   */
  private int status = STATUS_CREATED;

  public String getBackgroundImageUrl() {
    return backgroundImageUrl;
  }

    public long getBirthdayTimestamp() {
        return birthdayTimestamp;
    }

  /**
   * Builds a new PregnancyCache from the given context on every call and uses none of this user's
   * fields.
   */
  public PregnancyCache getCurrentPregnancyCache(Context context) {
    return new PregnancyCache(context);
  }

  public int getDataProtection() {
    return dataProtection;
  }

  public String getEmail() {
    return email;
  }

  public int getEmailVerified() {
    return emailVerified;
  }

  public String getEncryptedToken() {
    return encryptedToken;
  }

  public String getFirstName() {
    return firstName;
  }

  /**
   * Returns the value from the JSON key "user_id".
   */
  public String getId() {
    return userID;
  }

  public String getLastName() {
    return lastName;
  }

  public float getMomHeight() {
    return momHeight;
  }

  /**
   * Returns the array itself, so changes to its elements show in this User; it is null unless set.
   */
  public Pregnancy[] getPregnanciesInMemory() {
    return pregnancies;
  }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

  public int getStatus() {
    return status;
  }

  public long getTimeCreated() {
    return timeCreated;
  }

  public boolean isDataProtectionOn() {
    return dataProtection > 0;
  }

  public boolean isEmailVerified() {
    return emailVerified != 0;
  }

  public boolean isMajor() {
    return major == 1;
  }

  /**
   * Stores the raw int; isDataProtectionOn later reads it with the positive-is-on rule.
   */
  public void setDataProtection(int dataProtection) {
    this.dataProtection = dataProtection;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
