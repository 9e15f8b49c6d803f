/*
 * Note attached to one calendar day, stored through TableField columns, serialized with Gson and
 * passed between Android components as a Parcelable. create stamps a new note with the day's start
 * in epoch seconds, a device-based uuid and the creation time. markRemoved, updateTimeModified and
 * clearTimeModified manage the timestamps afterwards. writeToParcel and CREATOR must handle the
 * six fields in the same order.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.weldetra.android.kaylee.utils.DeviceUtil;
import com.weldetra.android.prime.db.annotations.TableField;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.MoreObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Note implements Parcelable {
  @TableField(name = "uuid")
  @Expose
  @SerializedName("uuid")
  private String uuid;

  @TableField(name = "content")
  @Expose
  @SerializedName("content")
  private String content;

  @TableField(name = "date")
  @Expose
  @SerializedName("date")
  private long date;

  @TableField(name = "time_created")
  @SerializedName("time_created")
  private long timeCreated;

  @TableField(name = "time_modified")
  @SerializedName("time_modified")
  private long timeModified;

  @TableField(name = "time_removed")
  @Expose @SerializedName("time_removed")
  private long timeRemoved;

  public static Note create(Context context, SimpleDate date) {
    Note note = new Note();
    note.date = date.startOfDayEpochSeconds();
    // The uuid is the device id followed by the nanoTime digits, so notes created on the same
    // device differ as long as nanoTime differs between calls.
    note.uuid = DeviceUtil.getDeviceId(context) + System.nanoTime();
    note.timeCreated = TimeUtil.currentTimeSeconds();
    return note;
  }

  public final String getUuid() {
    return uuid;
  }

  public final String getContent() {
    return content;
  }

  public final SimpleDate getSimpleDate() {
    return SimpleDate.fromUnixSeconds(date);
  }

  public final void markRemoved() {
    // The removal time and the modification time share one clock read, so both hold the same
    // second.
    timeRemoved = TimeUtil.currentTimeSeconds();
    timeModified = timeRemoved;
  }

  public final long getTimeModified() {
    return timeModified;
  }

  public final void setTrimmedContent(String content) {
    // Null passes through as null; otherwise leading and trailing whitespace is removed, so "  hi
    // \n" becomes "hi".
    this.content = (content == null) ? null : content.trim();
  }

  @Override public final String toString() {
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this);
    helper.add("uuid", uuid);
    helper.add("date", date);
    helper.add("content", content);
    helper.add("timeCreated", timeCreated);
    helper.add("timeModified", timeModified);
    return helper.toString();
  }

  @Override public final int describeContents() {
    return 0;
  }

  public final void updateTimeModified() {
    timeModified = TimeUtil.currentTimeSeconds();
  }

  public final void clearTimeModified() {
    timeModified = 0;
  }

  @Override public final void writeToParcel(Parcel dest, int flags) {
    // Parcel stores no field names, so this order (uuid, date, content, timeCreated, timeModified,
    // timeRemoved) must match createFromParcel exactly, and reordering one side shifts every later
    // read.
    dest.writeString(this.uuid);
    dest.writeLong(this.date);
    dest.writeString(this.content);
    dest.writeLong(this.timeCreated);
    dest.writeLong(this.timeModified);
    dest.writeLong(this.timeRemoved);
  }

    public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
    @Override public Note createFromParcel(Parcel source) {
      Note note = new Note();
      note.uuid = source.readString();
      note.date = source.readLong();
      note.content = source.readString();
      note.timeCreated = source.readLong();
      note.timeModified = source.readLong();
      note.timeRemoved = source.readLong();
      return note;
    }

    @Override public Note[] newArray(int size) {
      return new Note[size];
    }
  };
}
