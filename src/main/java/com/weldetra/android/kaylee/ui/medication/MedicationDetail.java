/*
 * Holds one medication's details (id, name, form, per-dose amount, total and reminder id) and
 * moves them between JSON, Android parcels and the medications JSON string kept in UserPref.
 * findForMedication reads that string, matches a top-level key to a tracker Medication's name, and
 * builds the detail through fromJson. toJson writes the same keys back. The main constructor
 * replaces a blank id with a random UUID, and id never changes afterwards, while the other fields
 * stay public and mutable.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.weldetra.android.kaylee.model.UserPref;
import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class MedicationDetail implements Parcelable {
  /**
   * Fixed list of form labels; the form field is a free string and nothing here checks it against
   * this list.
   */
  public static final String[] forms = new String[]{"Cream", "Injectable", "Oil/Drops", "Patches",
      "Solution", "Spray", "Suppository", "Tablet", "Vaginal Ring", "Other"};
  public String reminderId;
  public int perDosage = 0;
  public String name;
  public String form;
  public int total;
  public final String id;

  public MedicationDetail(int perDosage, int total, String id, String name, String form,
      String reminderId) {
    // A null or empty id gets a fresh random UUID, e.g. when fromJson reads an object with no "id"
    // key, since optString then gives "".
    if (TextUtils.isEmpty(id)) {
      this.id = UUID.randomUUID().toString();
    } else {
      this.id = id;
    }
    this.name = name;
    this.form = form;
    this.perDosage = perDosage;
    this.total = total;
    this.reminderId = reminderId;
  }

  /**
   * Missing numeric keys give 0 and missing string keys give "". Only reminderId can come back
   * null, and only when its key is absent or JSON null.
   */
  public static MedicationDetail fromJson(JSONObject jsonObject) {
    return new MedicationDetail(jsonObject.optInt("perDosage"),
        jsonObject.optInt("total"),
        jsonObject.optString("id"),
        jsonObject.optString("name"),
        jsonObject.optString("form"),
        jsonObject.isNull("reminderId") ? null : jsonObject.optString("reminderId"));
  }

  /**
   * Returns null when no top-level key equals medication.name, when the stored string is not valid
   * JSON, or when the matched value is not an object; each JSON failure is logged.
   */
  public static MedicationDetail findForMedication(MedicationTracker.Medication medication, UserPref pref) {
    String medJsonStr = pref.getMedications();
    try {
      JSONObject medications = new JSONObject(medJsonStr);
      Iterator<String> keys = medications.keys();
      while (keys.hasNext()) {
        String name = keys.next();
        if (Objects.equal(name, medication.name)) {
          JSONObject jsonObject = medications.getJSONObject(name);
          return MedicationDetail.fromJson(jsonObject);
        }
      }
    } catch (JSONException e) {
      Timber.d("bad json string");
    }
    return null;
  }

  @Override public final int describeContents() {
    return 0;
  }

  /**
   * perDosage and id are ignored here, so a detail holding only an id and a dose amount still
   * counts as empty.
   */
  public final boolean isEmpty() {
    return TextUtils.isEmpty(name) && TextUtils.isEmpty(reminderId) && TextUtils.isEmpty(form)
        && total == 0;
  }

  /**
   * perDosage takes no part in equality.
   */
  @Override public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    MedicationDetail that = (MedicationDetail) o;

    // a null and an empty reminder id count as the same
    return Objects.equal(id, that.id)
        && Objects.equal(name, that.name)
        && Objects.equal(form, that.form)
        && total == that.total
        && (Objects.equal(reminderId, that.reminderId) || TextUtils.isEmpty(reminderId)
        && TextUtils.isEmpty(that.reminderId));
  }

  public final JSONObject toJson() {
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject();
      jsonObject.put("form", form);
      jsonObject.put("id", id);
      jsonObject.put("name", name);
      jsonObject.put("perDosage", perDosage);
      // A null reminder id is written as "" rather than left out, so fromJson reads it back as "",
      // which equals treats as matching null.
      jsonObject.put("reminderId", TextUtils.isEmpty(reminderId) ? "" : reminderId);
      jsonObject.put("total", total);
    } catch (JSONException e) {
      Timber.d("failure when putting to jsonObject");
    }
    // The object is created before any put, so if a put throws, the fields filled so far are
    // returned.
    return jsonObject;
  }

  @Override public final int hashCode() {
    return Arrays.hashCode(new Object[] { id, name, form, total, reminderId });
  }

  /**
   * The write order here must match the read order in the Parcel constructor. The parcel carries
   * id, name, form, total, perDosage and reminderId.
   */
  @Override public final void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.form);
    dest.writeInt(this.total);
    dest.writeInt(this.perDosage);
    dest.writeString(reminderId);
  }

  public MedicationDetail(Parcel in) {
    // Fields are read in exactly the order writeToParcel writes them. The UUID fallback lives only
    // in the other constructor, so a null id read here stays null.
    this.id = in.readString();
    this.name = in.readString();
    this.form = in.readString();
    this.total = in.readInt();
    this.perDosage = in.readInt();
    this.reminderId = in.readString();
  }

  /**
   * Lets Android rebuild instances from a Parcel, e.g. one passed in an Intent or Bundle.
   */
  public static final Parcelable.Creator<MedicationDetail> CREATOR =
      new Parcelable.Creator<MedicationDetail>() {
        @Override public MedicationDetail createFromParcel(Parcel source) {
          return new MedicationDetail(source);
        }

        @Override public MedicationDetail[] newArray(int size) {
          return new MedicationDetail[size];
        }
      };
}
