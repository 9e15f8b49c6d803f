/*
 * Models one checklist item that is mapped to the "checklist" table through the TableField
 * annotations and to JSON through Gson, where only the Expose-marked fields take part when Gson is
 * set to require that annotation. Most setters stamp timeModified with the current Unix time in
 * seconds, so a change made through them marks the item as modified. The due date is held as a
 * "yyyy-MM-dd" string, which getDueDate parses. The display helpers and the comparator build on
 * that parse. ChecklistComparator orders items by checked state, due date, pin time and name, and
 * its shared instance backs compare.
 */
package com.weldetra.android.kaylee.model;

import android.content.Context;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class Checklist extends UnStripable {

  public static final String DUE_DATE_FORMAT = "yyyy-MM-dd";
  public static final String TABLE_NAME = "checklist";
  public static final String FIELD_TIME_CREATED = "time_created";
  public static final String FIELD_TIME_REMOVED = "time_removed";
  public static final String FIELD_TIME_MODIFIED = "time_modified";
  public static final String FIELD_CHECKED = "checked";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_NAME = "name";
  public static final String FIELD_PINNED = "pinned";
  public static final String FIELD_UUID = "uuid";
  public static final String FIELD_USER_EDITED = "user_edited";
  public static final String FIELD_SECTION = "section";
  public static final String FIELD_DUE_TIME = "due_time";

  /**
   * Filled lazily by forbidEdit from the default_checklist_uuids string array and then kept for
   * the life of the process; entries are matched against uuids with their dashes removed.
   */
  static Set<String> defaultUuid;

  /**
   * See setPinned for details
   */
  @TableField(name = FIELD_PINNED)
  @Expose
  @SerializedName(FIELD_PINNED)
  private long pinned;

  @TableField(name = FIELD_SECTION)
  @Expose
  @SerializedName(FIELD_SECTION)
  private int section;

  @TableField(name = FIELD_TYPE)
  @Expose
  @SerializedName(FIELD_TYPE)
  private int type;

  /**
   * 0: Unchecked
   * non-zero: Checked
   */
  @TableField(name = FIELD_CHECKED)
  @Expose
  @SerializedName(FIELD_CHECKED)
  private int checked;

  @TableField(name = FIELD_TIME_REMOVED)
  @Expose
  @SerializedName(FIELD_TIME_REMOVED)
  private long timeRemoved;

  @TableField(name = FIELD_TIME_CREATED)
  @SerializedName(FIELD_TIME_CREATED)
  private long timeCreated;

  @TableField(name = FIELD_TIME_MODIFIED)
  @SerializedName(FIELD_TIME_MODIFIED)
  private long timeModified;

  @TableField(name = FIELD_USER_EDITED)
  @SerializedName(FIELD_USER_EDITED)
  private int userEdited;

  @TableField(name = FIELD_NAME)
  @Expose
  @SerializedName(FIELD_NAME)
  private String name;

  @TableField(name = FIELD_UUID)
  @Expose
  @SerializedName(FIELD_UUID)
  private String uuid;

  @TableField(name = FIELD_DUE_TIME)
  @Expose
  @SerializedName(FIELD_DUE_TIME)
  private String dueTime;

  /**
   * Null, empty, "0" and any casing of "null" all mean no due time; any other string counts as
   * valid even if it does not parse as a date, so getDueDate may still return null for it.
   */
  public static boolean validDueTime(String time) {
    return time != null &&
        time.length() > 0 &&
        !time.equals("0") &&
        !time.equalsIgnoreCase("null");
  }

  /**
   * Stores the marker "NULL" rather than null; validDueTime rejects it through its
   * case-insensitive check, and timeModified is refreshed as with other setters.
   */
  public void clearDueTime() {
    setDueTime("NULL");
  }

  public int compare(Checklist other) {
    return comparator.compare(this, other);
  }

  /**
   * Returns true when this item's uuid, with dashes stripped, is one of the default checklist
   * uuids from resources; the Context is read only on the first call, and uuid must be non-null.
   */
  public synchronized boolean forbidEdit(Context context) {
    if (defaultUuid == null) {
      defaultUuid = new HashSet<String>();
      String[] uuids =
          context.getResources().getStringArray(R.array.default_checklist_uuids);
      Collections.addAll(defaultUuid, uuids);
    }
    return defaultUuid.contains(uuid.replace("-", ""));
  }

  public int getChecked() {
    return checked;
  }

  /**
   * Uses the device's locale-specific short date format and returns an empty string when the due
   * time is missing or does not parse.
   */
  public String getDueDate(Context context) {
    DateFormat format = android.text.format.DateFormat.getDateFormat(context);
    Date date = getDueDate();
    if (date == null) return "";
    return format.format(date);
  }

  public String getDueDateToShow(Context context) {
    DateFormat format = android.text.format.DateFormat.getDateFormat(context);
    Date dueDate = getDueDate();
    if (dueDate == null) return "";

    // Midnight today, so the day count compares dates rather than times of day; the parsed due
    // date already sits at midnight because the pattern has no time part.
    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);

    Calendar d = Calendar.getInstance();
    d.setTime(dueDate);

    // For example, on the 10th a due date of the 12th gives 2 and the two-days string, the 13th
    // gives 3 and falls through to the formatted date, and the 9th gives -1, which reads as
    // overdue.
    int days = Days.daysBetween(new DateTime(today), new DateTime(d)).getDays();
    if (days < 0) {
      return context.getString(R.string.checklist_overdue);
    } else if (days == 0) {
      return context.getString(R.string.checklist_due_today);
    } else if (days == 1) {
      return context.getString(R.string.checklist_due_tomorrow);
    } else if (days == 2) {
      return context.getString(R.string.checklist_due_in_two_days);
    } else {
      return format.format(dueDate);
    }
  }

  public String getDueTime() {
    return dueTime;
  }

  public String getName() {
    return name;
  }

  public long getPinned() {
    return pinned;
  }

  public int getSection() {
    return section;
  }

  public long getTimeCreated() {
    return timeCreated;
  }

  public long getTimeModified() {
    return timeModified;
  }

  public long getTimeRemoved() {
    return timeRemoved;
  }

  public int getType() {
    return type;
  }

  public int getUserEdited() {
    return userEdited;
  }

  public String getUuid() {
    return uuid;
  }

  public boolean isChecked() {
    return getChecked() != 0;
  }

  public boolean isPinned() {
    return getPinned() != 0;
  }

  /**
   * Any non-zero value counts as checked, as isChecked shows.
   */
  public void setChecked(int checked) {
    this.checked = checked;
    updateTimeModified();
  }

  /**
   * Sets the due date to today, formatted with DUE_DATE_FORMAT in the default time zone.
   */
  public void setDueTime() {
    setDueTime(new SimpleDateFormat(DUE_DATE_FORMAT).format(new Date()));
  }

  public void setName(String name) {
    this.name = name;
    updateTimeModified();
  }

  /**
   * This field (populated from a long db field) is:
   * - 0 not pinned
   * - timestamp of pinning = that item has been pinned since that time
   */
  public void setPinned(long pinned) {
    this.pinned = pinned;
    updateTimeModified();
  }

  public void setSection(int section) {
    this.section = section;
    updateTimeModified();
  }

  public void setTimeCreated(long timeCreated) {
    this.timeCreated = timeCreated;
    updateTimeModified();
  }

  /**
   * Does not call updateTimeModified, because updateTimeModified itself goes through this setter;
   * this also lets a stored timestamp be restored unchanged.
   */
  public void setTimeModified(long timeModified) {
    this.timeModified = timeModified;
  }

  public void setTimeRemoved(long timeRemoved) {
    this.timeRemoved = timeRemoved;
    updateTimeModified();
  }

  public void setType(int type) {
    this.type = type;
    updateTimeModified();
  }

  public void setUserEdited(int userEdited) {
    this.userEdited = userEdited;
    updateTimeModified();
  }

  /**
   * Unlike the other setters, this one leaves timeModified untouched.
   */
  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  /**
   * Unix time in seconds, the same unit that setPinned(boolean) stores.
   */
  public void updateTimeModified() {
    setTimeModified(System.currentTimeMillis() / 1000L);
  }

  public void setChecked(boolean checked) {
    setChecked(checked ? 1 : 0);
  }

  public void setDueTime(String dueTime) {
    this.dueTime = dueTime;
    updateTimeModified();
  }

  /**
   * True stores the current time in seconds as the pin timestamp, so items pinned later get larger
   * values; false stores 0.
   */
  public void setPinned(boolean pinned) {
    if (pinned) {
      setPinned(System.currentTimeMillis() / 1000L);
    } else {
      setPinned(0L);
    }
  }

  /**
   * Any parse failure, including a null due time or the "NULL" marker, is caught and yields null.
   */
  public Date getDueDate() {
    Date date;
    try {
      date = new SimpleDateFormat(DUE_DATE_FORMAT).parse(getDueTime());
    } catch (Exception e) {
      date = null;
    }
    return date;
  }

  public void setDueTime(Date dueTime) {
    setDueTime(new SimpleDateFormat(DUE_DATE_FORMAT).format(dueTime));
  }

  public static class ChecklistComparator implements Comparator<Checklist> {

    @Override
    public int compare(Checklist c1, Checklist c2) {
      // A null on either side is treated as equal.
      if (c1 == null || c2 == null) return 0;

      // Checked items sort before unchecked ones
      if (c1.isChecked() && !c2.isChecked()) return -1;
      if (c2.isChecked() && !c1.isChecked()) return 1;

      // Items with a valid due time sort after those without
      if (validDueTime(c1.getDueTime()) && !validDueTime(c2.getDueTime())) return 1;
      if (validDueTime(c2.getDueTime()) && !validDueTime(c1.getDueTime())) return -1;

      // Reached only when both items have a valid due time or neither has; if both parse, the
      // later due date sorts first, so an item due on the 20th comes before one due on the 15th.
      // If either fails to parse, the order falls to pin time.
      if (c1.getDueDate() != null && c2.getDueDate() != null) {
        return c2.getDueDate().compareTo(c1.getDueDate());
      }

      // Sort by pin timestamp, later pins after earlier ones
      if (c1.getPinned() > c2.getPinned()) return 1;
      if (c1.getPinned() < c2.getPinned()) return -1;

      // Same pin timestamp: reverse alphabetical order of names
      return c2.getName().compareToIgnoreCase(c1.getName());
    }
  }

  /**
   * Holds no state, so this single instance serves every call to compare.
   */
  public static final Comparator<Checklist> comparator = new ChecklistComparator();
}
