/*
 * Holds one article as Gson parses it from JSON, keyed by the SerializedName strings, and moves it
 * between Android components as a Parcel. A Parcel carries no field names, so writeToParcel and
 * the Parcel constructor must visit the fields in the same order with the same types. CREATOR
 * hands that constructor to the framework.
 */
package com.weldetra.android.prime.healthlib;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class Article implements Parcelable {

  @SerializedName("id")
  private long articleId;
  @SerializedName("reference_id")
  private long referenceId;
  @SerializedName("flags")
  private long flags;
  @SerializedName("source")
  private String source;
  @SerializedName("title")
  @NonNull
  private String title;
  @SerializedName("price_tier")
  private int priceTier;
  @SerializedName("introduction")
  private String introduction;
  @SerializedName("content")
  private String content;
  @SerializedName("preview_content")
  private String previewContent;
  @SerializedName("reference")
  private String reference;
  @SerializedName("thumbnail")
  private String thumbnail;
  @SerializedName("android_product_id")
  private String androidProductId;
  @SerializedName("alc_glow_id")
  private String alcGlowId;
  @SerializedName("is_paid")
  private boolean isPaid;
  @SerializedName("can_access")
  private boolean canAccess;

  /**
   * Gson can still call this private constructor by reflection, which leaves any field missing
   * from the JSON at its default.
   */
  private Article() {
  }

  public final String getAlcGlowId() {
    return alcGlowId;
  }

  public final String getAndroidProductId() {
    return androidProductId;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  public final String getContent() {
    return content;
  }

  public final String getIntroduction() {
    return introduction;
  }

  public final String getPreviewContent() {
    return previewContent;
  }

  public final String getReference() {
    return reference;
  }

  public final long getReferenceId() {
    return referenceId;
  }

  public final String getThumbnail() {
    return thumbnail;
  }

  public final @NonNull String getTitle() {
    return title;
  }

  public final boolean getCanAccess() {
    return canAccess;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(articleId);
    dest.writeLong(referenceId);
    // this.flags is needed because the parameter named flags hides the field; writing the
    // parameter would store the write flags instead of the article's own flags.
    dest.writeLong(this.flags);
    dest.writeString(source);
    dest.writeString(title);
    dest.writeInt(priceTier);
    dest.writeString(introduction);
    dest.writeString(content);
    dest.writeString(previewContent);
    dest.writeString(reference);
    dest.writeString(thumbnail);
    dest.writeString(androidProductId);
    dest.writeString(alcGlowId);
    // Booleans travel as one byte each, 1 or 0, and the reader treats any nonzero byte as true.
    dest.writeByte((byte) (isPaid ? 1 : 0));
    dest.writeByte((byte) (canAccess ? 1 : 0));
  }

  /**
   * Reads back in the exact order writeToParcel wrote: three longs, two strings, an int, seven
   * strings, then two bytes. Inserting a field in only one of the two methods shifts every later
   * read.
   */
  public Article(Parcel in) {
    articleId = in.readLong();
    referenceId = in.readLong();
    flags = in.readLong();
    source = in.readString();
    title = in.readString();
    priceTier = in.readInt();
    introduction = in.readString();
    content = in.readString();
    previewContent = in.readString();
    reference = in.readString();
    thumbnail = in.readString();
    androidProductId = in.readString();
    alcGlowId = in.readString();
    isPaid = in.readByte() != 0;
    canAccess = in.readByte() != 0;
  }

  public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel in) {
      return new Article(in);
    }

    @Override
    public final Object[] newArray(int size) {
      return new Article[size];
    }
  };
}
