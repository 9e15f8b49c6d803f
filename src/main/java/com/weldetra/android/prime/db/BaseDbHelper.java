/*
 * Builds and upgrades the SQLite database "nurture.db" by replaying SQL scripts shipped as assets.
 * onCreate and onUpgrade each walk a range of schema versions inside one transaction and pass
 * every version to runSchemaScripts. That method lists the folder "schema/<version>", orders its
 * numbered .sql files and executes their statements one at a time.
 */
package com.weldetra.android.prime.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.weldetra.android.prime.utils.IOUtils;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseDbHelper extends SQLiteOpenHelper {

  /**
   * onCreate replays folders 1 through this value, so a new folder "schema/17" is only reached
   * once this becomes 17.
   */
  private static final int DATABASE_VERSION = 16;
  /**
   * Only names such as "3_add_index.sql" qualify; group 1 captures the leading digits that set the
   * run order.
   */
  public static final Pattern SCHEMA_FILE_PATTERN = Pattern.compile("(\\d+)_.*\\.sql");
  public final Context context;
  public final int version;

  public BaseDbHelper(Context context) {
    super(context, "nurture.db", null, DATABASE_VERSION);
    this.version = DATABASE_VERSION;
    this.context = Objects.requireNonNull(context);
  }

  public final void runSchemaScripts(int schemaVersion, SQLiteDatabase db) throws IOException {
    AssetManager asset = context.getAssets();
    String scriptFolder = String.format(Locale.US, "schema/%d", schemaVersion);
    List<String[]> scriptList = new ArrayList<>();
    for (String file : asset.list(scriptFolder)) {
      Matcher matcher = SCHEMA_FILE_PATTERN.matcher(file);
      if (matcher.matches()) {
        scriptList.add(new String[] { matcher.group(1), file });
      }
    }

    // Sort list for sequence running.
    Collections.sort(scriptList, new Comparator<String[]>() {
      @Override
      public int compare(String[] lh, String[] rh) {
        Preconditions.checkArgument(lh.length == 2);
        Preconditions.checkArgument(rh.length == 2);
        // Prefixes compare as integers, so "10_b.sql" runs after "2_a.sql", where a text sort
        // would put it first; files with equal prefixes keep their listing order because the sort
        // is stable.
        return Integer.valueOf(lh[0]).compareTo(Integer.valueOf(rh[0]));
      }
    });

    for (String[] fileInfo : scriptList) {
      Preconditions.checkState(fileInfo.length == 2);
      String scriptName = fileInfo[1];
      InputStream reader = asset.open(scriptFolder + "/" + scriptName);
      // Visit scripts one by one.
      String[] statements = IOUtils.readString(reader).split(";");
      // Splitting on ";" strips each terminator, so every non-blank piece gets it back before
      // execSQL, and the blank piece after a script's final semicolon is skipped.
      for (String statement : statements) {
        statement = statement.trim();
        if (!TextUtils.isEmpty(statement)) {
          db.execSQL(statement + ";");
        }
      }
    }
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.beginTransaction();
    try {
      // An unreadable script only logs the IOException; the transaction is then never marked
      // successful, so endTransaction rolls back every version already applied.
      for (int schemaVersion = 1; schemaVersion <= version; ++schemaVersion) {
        runSchemaScripts(schemaVersion, db);
      }
      db.setTransactionSuccessful();
    } catch (IOException e) {
      Log.e("BaseDbHelper", "Create database error: " + e.toString());
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A lower newVersion throws here before any script runs; otherwise, for example from 14 to 16,
    // only folders 15 and 16 are replayed.
    Preconditions.checkState(oldVersion <= newVersion, "Downgrade db version!");
    db.beginTransaction();
    try {
      for (int schemaVersion = oldVersion + 1; schemaVersion <= newVersion; ++schemaVersion) {
        runSchemaScripts(schemaVersion, db);
      }
      db.setTransactionSuccessful();
    } catch (IOException e) {
      Log.e("BaseDbHelper", "Updating database error: " + e.toString());
    } finally {
      db.endTransaction();
    }
  }
}
