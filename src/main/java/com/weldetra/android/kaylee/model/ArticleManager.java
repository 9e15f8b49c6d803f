/*
 * Supplies article content: headlines and quotes keyed by day, read once from bundled JSON assets
 * into static SparseArrays, and category filters parsed from a synced JSON file or its bundled
 * asset and cached by the file's text. It also writes pulled articles into the database and keeps
 * a static article list that saveArticles, cleanAll and a PregnancyUpdatedEvent all reset to null.
 * The static maps are shared by every instance, so the day getters lock on the class and the
 * filter cache is locked on itself. The constructor registers the instance with the default
 * EventBus, which is how onEvent gets called.
 */
package com.weldetra.android.kaylee.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.PregnancyUpdatedEvent;
import com.weldetra.android.kaylee.sync.SyncFileManager;
import com.weldetra.android.prime.db.annotations.Processor;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleManager {
  /**
   * Day number to headline text. It stays null until loadHeadlines first runs, which
   * getPregnancyHeadline triggers, and postpartumHeadlines is filled in the same pass.
   */
  public static SparseArray<String> pregnancyHeadlines;
  public static SparseArray<String> postpartumHeadlines;
  /**
   * Day number to quote. Both quote maps are filled together by loadQuotes, which
   * getMiscarriageQuote triggers while miscarriageQuotes is null.
   */
  public static SparseArray<Quote> postpartumQuotes;
  public static SparseArray<Quote> miscarriageQuotes;
  /**
   * Keyed by the whole category JSON text, so identical content returns the same map instance and
   * changed content adds a new entry. Entries are removed only by cleanAll.
   */
  public static final HashMap<String, HashMap<Integer, CategoryFilter>> categoryFiltersCache = new HashMap<>();

  public final DbModel dbModel;
  public final Context context;


  public ArticleManager(Context context, DbModel dbModel) {
    new HashMap<>();
    this.dbModel = dbModel;
    this.context = context;
    // greenrobot EventBus finds onEvent by its name, so from here on a PregnancyUpdatedEvent
    // posted on the default bus resets articleCache.
    EventBus.getDefault().register(this);
  }

  public final synchronized HashMap<Integer, CategoryFilter> getCategoryFilters() {
    HashMap<Integer, CategoryFilter> filterMap = new HashMap<Integer, CategoryFilter>();
    SyncFileManager syncFileManager = new SyncFileManager(context);
    String categoryFiltersPath = "article_categories";
    // The synced copy wins, and the bundled asset of the same name is the fallback when the synced
    // file reads as null or empty.
    String categoryFilterString = syncFileManager.readFile(categoryFiltersPath);
    if (TextUtils.isEmpty(categoryFilterString)) {
      categoryFilterString = syncFileManager.readAsset(categoryFiltersPath);
    }
    // The method lock covers only this instance while the cache is static, so the map itself is
    // locked around the check-then-put.
    synchronized (categoryFiltersCache) {
    if (categoryFiltersCache.containsKey(categoryFilterString)) {
      return categoryFiltersCache.get(categoryFilterString);
    } else {
      try {
        // A parse failure is only printed, and the filters read so far are still cached and
        // returned. Text that is not a JSON array at all yields an empty map, cached under that
        // text.
        JSONArray categoryArray = new JSONArray(categoryFilterString);
        for (int i = 0; i < categoryArray.length(); i++) {
          JSONObject category = categoryArray.getJSONObject(i);
          // optInt gives 0 when category_id is missing. A repeated id overwrites the earlier
          // filter, so the last one in the array wins.
          int id = category.optInt("category_id");
          CategoryFilter filter = new CategoryFilter();
          String name = category.optString("name");
          filter.androidCondition = category.optString("android_condition");
          filter.hidden = category.optBoolean("hidden");
          filterMap.put(id, filter);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      categoryFiltersCache.put(categoryFilterString, filterMap);
      return filterMap;
    }
    }
  }

  public final String getPregnancyHeadline(int dayPregnant) {
    // Locks the class because the headline arrays are static and shared by all instances. The
    // first caller loads them and later callers see the filled arrays.
    synchronized (getClass()) {
      if (pregnancyHeadlines == null) {
        loadHeadlines();
      }
      // SparseArray.get returns null for a day that has no headline.
      return pregnancyHeadlines.get(dayPregnant);
    }
  }

  public final Quote getMiscarriageQuote(int dayPregnant) {
    synchronized (getClass()) {
      if (miscarriageQuotes == null) {
        // Loads the postpartum quotes too, since both maps come from the same file.
        loadQuotes();
      }
      return miscarriageQuotes.get(dayPregnant);
    }
  }

  public final void loadHeadlines() {
    try (InputStream is = context.getAssets().open("headlines.json")) {
      // Lines are joined with no separator, which JSON parsing does not need.
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

      StringBuilder textBuilder = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        textBuilder.append(line);
      }

      JSONObject jObject = new JSONObject(textBuilder.toString());
      JSONObject pregnancyObject = jObject.getJSONObject("pregnancy");
      // Each key must be a decimal day number, so "12" becomes day 12. The postpartum keys below
      // go through the same step.
      Iterator<String> keyIt = pregnancyObject.keys();
      pregnancyHeadlines = new SparseArray<>();
      while (keyIt.hasNext()) {
        String dayStr = keyIt.next();
        int day = Integer.parseInt(dayStr);
        String val = pregnancyObject.getString(dayStr);
        pregnancyHeadlines.put(day, val);
      }

      JSONObject postPartumObject = jObject.getJSONObject("postpartum");
      Iterator<String> keyIt1 = postPartumObject.keys();
      postpartumHeadlines = new SparseArray<>();
      while (keyIt1.hasNext()) {
        String dayStr = keyIt1.next();
        int day = Integer.parseInt(dayStr);
        String val = postPartumObject.getString(dayStr);
        postpartumHeadlines.put(day, val);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void loadQuotes() {
    try (InputStream is = context.getAssets().open("quotes.json")) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

      StringBuilder builder = new StringBuilder();
      String line;
      while ((line = reader.readLine()) != null) {
        builder.append(line);
      }

      JSONObject json = new JSONObject(builder.toString());
      JSONObject postPartumJson = json.getJSONObject("postpartum");
      Iterator<String> keyIt = postPartumJson.keys();
      postpartumQuotes = new SparseArray<>();
      while (keyIt.hasNext()) {
        String dayStr = keyIt.next();
        // Each day maps to an object holding a quote string and a source string. getString throws
        // when either is missing, which ends the whole load in the JSON catch.
        JSONObject quoteJson = postPartumJson.getJSONObject(dayStr);
        Quote q = new Quote();
        q.quoteText = quoteJson.getString("quote");
        q.source = quoteJson.getString("source");
        postpartumQuotes.put(Integer.parseInt(dayStr), q);
      }

      JSONObject miscarriageJson = json.getJSONObject("miscarriage");
      Iterator<String> miscarriageIt = miscarriageJson.keys();
      miscarriageQuotes = new SparseArray<>();
      while (miscarriageIt.hasNext()) {
        String dayStr = miscarriageIt.next();
        JSONObject quoteJson = miscarriageJson.getJSONObject(dayStr);
        Quote q = new Quote();
        q.quoteText = quoteJson.getString("quote");
        q.source = quoteJson.getString("source");
        miscarriageQuotes.put(Integer.parseInt(dayStr), q);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Parsed from one entry of the category JSON: android_condition as a string (empty when absent)
   * and hidden as a boolean (false when absent).
   */
  public static class CategoryFilter {
    public String androidCondition;
    public boolean hidden;
  }

  /**
   * Cleared whenever the pregnancy is updated.
   */
  public static ArrayList articleCache = null;

  /**
   * Stores pulled articles in the article3 table, replacing rows with the same id, and drops the
   * cached list so it is rebuilt from them.
   */
  public final void saveArticles(List<Article> articles) {
    SQLiteDatabase db = dbModel.getWritableDatabase2();
    db.beginTransaction();
    try {
      for (Article article : articles) {
        ContentValues values = Processor.toContentValues(article);
        // update runs first, and insert runs only when no row matched the id, so either way each
        // article ends as one row. All rows share one transaction.
        if (db.update(Article.TABLE_NAME, values, "id=?",
            new String[]{String.valueOf(article.getId())}) <= 0) {
          db.insert(Article.TABLE_NAME, null, values);
        }
      }
      db.setTransactionSuccessful();
    } catch (IllegalAccessException e) {
      // A reflection failure from toContentValues leaves the transaction unmarked, so
      // endTransaction rolls back every row written in this call.
      throw new RuntimeException(e);
    } finally {
      db.endTransaction();
    }
    // The cache is reset after the transaction closes, under this instance's lock, which is the
    // same lock onEvent and cleanAll use.
    synchronized (this) {
      articleCache = null;
    }
  }

  /**
   * Drops the cached articles and category filters, e.g. when the user's data is cleared.
   */
  public final synchronized void cleanAll() {
    articleCache = null;
    // The filter map is locked on its own, as in getCategoryFilters, because the method lock
    // covers only this instance.
    synchronized (categoryFiltersCache) {
      categoryFiltersCache.clear();
    }
  }

  /**
   * EventBus calls this after the constructor registers the instance, and the next reader of
   * articleCache has to rebuild it.
   */
  public void onEvent(PregnancyUpdatedEvent event) {
    synchronized (this) {
      articleCache = null;
    }
  }

  public static class Quote {
    public String quoteText;
    public String source;

    @Override
    public final String toString() {
      // Example: quote text A and source B give "A", then a newline, then " - B".
      return '"' + quoteText + "\"\n - " + source;
    }
  }
}
