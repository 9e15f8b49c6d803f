/*
 * Models one task assigned to one date, usable both as a row of the "task" table and as a Gson
 * record. The FIELD_ constants name both the column and the JSON key, so the two formats always
 * agree. Instances come from create, and the state-changing methods stamp timeModified with the
 * current time.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyTask extends UnStripable {

  public static final String TABLE_NAME = "task";

  public static final String FIELD_TASK_ID = "task_id";

  public static final String FIELD_DATE = "date";

  public static final String FIELD_COMPLETED = "completed";

  public static final String FIELD_LIKED = "liked";

  public static final String FIELD_TIME_REMOVED = "time_removed";

  public static final String FIELD_TIME_MODIFIED = "time_modified";

  @TableField(name = FIELD_TASK_ID)
  @SerializedName(FIELD_TASK_ID)
  @Expose
  private int taskId;

  @TableField(name = FIELD_DATE)
  @SerializedName(FIELD_DATE)
  @Expose
  private String date;

  /**
   * Stored as an int flag: complete writes 1 and unComplete writes 0, and isCompleted treats only
   * 1 as done.
   */
  @TableField(name = FIELD_COMPLETED)
  @SerializedName(FIELD_COMPLETED)
  @Expose
  private int completed;

  /**
   * Has no TableField, so it is not stored in the table, and under a Gson that honours Expose it
   * is left out of JSON in both directions.
   */
  @Expose(serialize = false, deserialize = false)
  private String content;

  @TableField(name = FIELD_LIKED)
  @SerializedName(FIELD_LIKED)
  @Expose
  private int liked;

  @TableField(name = FIELD_TIME_REMOVED)
  @SerializedName(FIELD_TIME_REMOVED)
  @Expose
  private long timeRemoved;

  /**
   * Has a TableField, so it is kept in the table, but under a Gson that honours Expose it is never
   * written to or read from JSON.
   */
  @Expose(serialize = false, deserialize = false)
  @TableField(name = FIELD_TIME_MODIFIED)
  @SerializedName(FIELD_TIME_MODIFIED)
  private long timeModified;

  /**
   * The date is kept as the text of SimpleDate.toString(), and completed, liked and timeRemoved
   * start at 0.
   */
  public static DailyTask create(int taskId, SimpleDate date) {
    DailyTask dailyTask = new DailyTask();
    dailyTask.taskId = taskId;
    dailyTask.date = date.toString();
    dailyTask.timeModified = TimeUtil.currentTime();
    return dailyTask;
  }

  public void complete() {
    completed = 1;
    timeModified = TimeUtil.currentTime();
  }

  public String getContent() {
    return content;
  }

  public String getDate() {
    return date;
  }

  public int getTaskId() {
    return taskId;
  }

  public long getTimeRemoved() {
    return timeRemoved;
  }

  public boolean isCompleted() {
    return completed == 1;
  }

  public void setContent(String content) {
    this.content = content;
  }

  /**
   * Sets the value as given, without stamping the current time as the other mutators do.
   */
  public void setTimeModified(long timeModified) {
    this.timeModified = timeModified;
  }

  /**
   * Also stamps timeModified, so a removal counts as a modification.
   */
  public void setTimeRemoved(long timeRemoved) {
    this.timeRemoved = timeRemoved;
    this.timeModified = TimeUtil.currentTime();
  }

  public void unComplete() {
    completed = 0;
    timeModified = TimeUtil.currentTime();
  }
}
