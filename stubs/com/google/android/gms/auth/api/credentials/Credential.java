// Stand-in for Google sign-in / Smart Lock credentials (Credential) (play-services-auth, not served): an id (e-mail), name and password; parcelable so it travels in intents.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No equals override here, so credentials compare by identity, unlike the SDK's Credential, which
 * compares their fields.
 */
public class Credential implements Parcelable {
  public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

  private final String id;
  private final String name;
  private final String password;
  private final String accountType;

  Credential(String id, String name, String password, String accountType) {
    this.id = id;
    this.name = name;
    this.password = password;
    this.accountType = accountType;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getPassword() {
    return password;
  }

  public String getAccountType() {
    return accountType;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only these four strings are parcelled, in the order createFromParcel reads them back; the
    // SDK's Credential parcels more fields.
    dest.writeString(id);
    dest.writeString(name);
    dest.writeString(password);
    dest.writeString(accountType);
  }

  public static final Creator<Credential> CREATOR = new Creator<Credential>() {
    @Override
    public Credential createFromParcel(Parcel in) {
      return new Credential(in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public Credential[] newArray(int size) {
      return new Credential[size];
    }
  };

  public static class Builder {
    private final String id;
    private String name;
    private String password;
    private String accountType;

    public Builder(String id) {
      this.id = id;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setPassword(String password) {
      this.password = password;
      return this;
    }

    public Builder setAccountType(String accountType) {
      this.accountType = accountType;
      return this;
    }

    public Credential build() {
      if (password != null && accountType != null) {
        throw new IllegalStateException("Only one of password or accountType may be set");
      }
      return new Credential(id, name, password, accountType);
    }
  }
}
