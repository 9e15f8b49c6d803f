/*
 * Read-only log entry mapped to the "log" table and to JSON, carrying an id and a data string; the
 * FIELD constants supply the column names used by the TableField annotations, and with no setters,
 * values arrive only by loading.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.TableField;
import com.google.gson.annotations.SerializedName;

public class LogItem extends UnStripable {
  public static final String TABLE_NAME = "log";
  public static final String FIELD_ID = "id";
  public static final String FIELD_DATA = "data";
  public static final String FIELD_REMOVED = "removed";

  @TableField(name = FIELD_ID)
  @SerializedName("id")
  private long id;

  @TableField(name = FIELD_DATA)
  @SerializedName("data")
  private String data;

  public String getData() {
    return data;
  }

  public long getId() {
    return id;
  }
}
