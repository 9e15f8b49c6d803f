/*
 * Models a chat request between a sender and a target user, each known by a numeric id and a
 * client token. It is filled by Gson from the annotated JSON keys or rebuilt from a Parcel. The
 * raw status int is kept as given and turned into the Status enum only when read. The local flags
 * isPlaceholder and isFromMe have no JSON key annotation and are set through chainable setters.
 */
package com.weldetra.android.blurr.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

public class ChatRequest extends UnStripable implements Parcelable {

  public enum Status {
    STATUS_NONE,
    STATUS_PENDING,
    STATUS_ACCEPTED,
    STATUS_REJECTED,
  }

  public ChatRequest() {
  }

  @SerializedName("time_modified")
  private long timeModified = -1L;

  public void setId(long id) {
    this.id = id;
  }

  @SerializedName("id")
  private long id;
  @SerializedName("tgt_user_id")
  private long targetUserId;
  @SerializedName("user_id")
  private long senderUserId;
  @SerializedName("tgt_user_client_token")
  private String targetUserClientToken;
  @SerializedName("user_client_token")
  private String senderUserClientToken;
  @SerializedName("status")
  private int status;

  @SerializedName("src")
  private int src;

  /**
   * Not in the JSON mapping by annotation; set with setIsPlaceholder and carried through the
   * Parcel.
   */
  private boolean isPlaceholder = false;
  private boolean isFromMe;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Field order here must match the Parcel constructor; the two flags are written as single bytes,
   * 1 or 0.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeLong(this.targetUserId);
    dest.writeLong(this.senderUserId);
    dest.writeString(this.targetUserClientToken);
    dest.writeString(this.senderUserClientToken);
    dest.writeInt(this.status);
    dest.writeByte((byte) (this.isPlaceholder ? 1 : 0));
    dest.writeByte((byte) (this.isFromMe ? 1 : 0));
    dest.writeInt(this.src);
    dest.writeLong(this.timeModified);
  }

  public ChatRequest(Parcel in) {
    this.id = in.readLong();
    this.targetUserId = in.readLong();
    this.senderUserId = in.readLong();
    this.targetUserClientToken = in.readString();
    this.senderUserClientToken = in.readString();
    this.status = in.readInt();
    this.isPlaceholder = in.readByte() != 0;
    this.isFromMe = in.readByte() != 0;
    this.src = in.readInt();
    this.timeModified = in.readLong();
  }

  public static final Parcelable.Creator<ChatRequest> CREATOR =
      new Parcelable.Creator<ChatRequest>() {
        @Override public ChatRequest createFromParcel(Parcel source) {
          return new ChatRequest(source);
        }

        @Override public ChatRequest[] newArray(int size) {
          return new ChatRequest[size];
        }
      };

  /**
   * Joins id, raw status and timeModified with dashes, so the mark changes when either of the last
   * two changes. Example: id 42, status 2, timeModified -1 gives "42-2--1".
   */
  public String getDeletionMark() {
    return id +"-"+ status+"-"+ timeModified;
  }

  public long getId() {
    return id;
  }

  public String getSenderUserClientToken() {
    return senderUserClientToken;
  }

  public long getSenderUserId() {
    return senderUserId;
  }

  public int getSrc() {
    return src;
  }

  public Status getStatus() {
    // Only raw codes 1, 2 and 3 have meanings; 0 and any unknown code read as STATUS_NONE.
    switch (status){
      case 1:
        return Status.STATUS_PENDING;
      case 2:
        return Status.STATUS_ACCEPTED;
      case 3:
        return Status.STATUS_REJECTED;
      default:
        return Status.STATUS_NONE;
    }
  }

  public String getTargetUserClientToken() {
    return targetUserClientToken;
  }

  public long getTargetUserId() {
    return targetUserId;
  }

  public long getTimeModified() {
    return timeModified;
  }

  public boolean isFromMe() {
    return isFromMe;
  }

  public boolean isPlaceholder() {
    return isPlaceholder;
  }

  public ChatRequest setIsFromMe(boolean isFromMe) {
    this.isFromMe = isFromMe;
    return this;
  }

  public ChatRequest setIsPlaceholder(boolean placeholder) {
    this.isPlaceholder = placeholder;
    return this;
  }
}
