/*
 * Holds one clinic's uuid, name and default flag; Gson fills the private fields through their
 * serialized names, and the Parcelable methods carry the same three values across an Intent.
 */
package com.weldetra.android.kaylee.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One clinic from users/get_all_clinics. It travels back from SelectClinicActivity to the onboarding
 * question as a Parcelable extra.
 */
public class ClinicItem implements Parcelable {
  @SerializedName("uuid")
  private String uuid;
  @SerializedName("name")
  private String name;
  @SerializedName("is_default_clinic")
  private boolean defaultClinic;

  public ClinicItem() {
  }

  /**
   * Reads in the order writeToParcel wrote: uuid, name, then a byte where any non-zero value means
   * default. Example: true is written as 1 and read back as 1 != 0, which is true. Changing one
   * order without the other misreads the parcel.
   */
  protected ClinicItem(Parcel in) {
    uuid = in.readString();
    name = in.readString();
    defaultClinic = in.readByte() != 0;
  }

  public String getUuid() {
    return uuid;
  }

  public String getName() {
    return name;
  }

  public boolean isDefaultClinic() {
    return defaultClinic;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(uuid);
    dest.writeString(name);
    dest.writeByte((byte) (defaultClinic ? 1 : 0));
  }

  public static final Creator<ClinicItem> CREATOR = new Creator<ClinicItem>() {
    @Override
    public ClinicItem createFromParcel(Parcel in) {
      return new ClinicItem(in);
    }

    @Override
    public ClinicItem[] newArray(int size) {
      return new ClinicItem[size];
    }
  };
}
