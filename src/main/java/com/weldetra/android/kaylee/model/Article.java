/*
 * Maps one article both to a row of the local article3 table and to a JSON object, using the same
 * FIELD_ names as column names and as JSON keys. Static helpers query that table through DbModel's
 * database and turn each cursor row into an Article with Processor.readEntity. They close the
 * cursor before returning, and reflection failures surface as IllegalStateException. sortedArticle
 * reorders an already loaded list into display groups, and getThumbnail turns stored relative
 * paths into full URLs.
 */
package com.weldetra.android.kaylee.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.trion.data.UnStripable;
import com.weldetra.android.prime.db.annotations.Processor;
import com.weldetra.android.prime.db.annotations.TableField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Article extends UnStripable {
  public static final String TABLE_NAME = "article3";
  public static final String FIELD_VIEW_COUNT = "view_count";
  public static final String FIELD_RESPONSE_COUNT = "comment_count";
  public static final String FIELD_LIKES = "count_likes";
  public static final String FIELD_REPLIES = "count_replies";
  public static final String FIELD_TOPIC_ID = "topic_id";
  public static final String FIELD_ALC = "alc";
  public static final String FIELD_CATEGORY = "category";
  public static final String FIELD_DAY = "day";
  public static final String FIELD_EXTERNAL_ID = "external_id";
  public static final String FIELD_ID = "id";
  public static final String FIELD_INTRO = "intro";
  public static final String FIELD_POSTPARTUM = "postpartum";
  public static final String FIELD_SOURCE = "source";
  public static final String FIELD_THUMBNAIL = "thumbnail";
  public static final String FIELD_TIME_CREATED = "time_created";
  public static final String FIELD_TIME_MODIFIED = "time_modified";
  public static final String FIELD_TIME_APPROVED = "time_approved";
  public static final String FIELD_TIME_REMOVED = "time_removed";
  public static final String FIELD_TITLE = "title";
  public static final String FIELD_TRIMESTER = "trimester";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_URL = "url";
  public static final String FIELD_USER_ID = "user_id";
  public static final String FIELD_WEEK = "week";
  public static final String FIELD_PREMIUM = "premium";
  @TableField(name = FIELD_ID)
  @SerializedName(FIELD_ID)
  private long id;
  @TableField(name = FIELD_DAY)
  @SerializedName(FIELD_DAY)
  private long day;
  @TableField(name = FIELD_EXTERNAL_ID)
  @SerializedName(FIELD_EXTERNAL_ID)
  private String externalID;
  @TableField(name = FIELD_INTRO)
  @SerializedName(FIELD_INTRO)
  private String intro;
  /**
   * postpartum is stored as a number: 1 or 0 when set through setIsPostpartum, matching the
   * postpartum query in articlesForDay.
   */
  @TableField(name = FIELD_POSTPARTUM)
  @SerializedName(FIELD_POSTPARTUM)
  private long postpartum;
  @TableField(name = FIELD_SOURCE)
  @SerializedName(FIELD_SOURCE)
  private String source;
  @TableField(name = FIELD_THUMBNAIL)
  @SerializedName(FIELD_THUMBNAIL)
  private String thumbnail;
  @TableField(name = FIELD_TIME_CREATED)
  @SerializedName(FIELD_TIME_CREATED)
  private long timeCreated;
  @TableField(name = FIELD_TIME_MODIFIED)
  @SerializedName(FIELD_TIME_MODIFIED)
  private long timeModified;
  @TableField(name = FIELD_TIME_APPROVED)
  @SerializedName(FIELD_TIME_APPROVED)
  private long timeApproved;
  @TableField(name = FIELD_TIME_REMOVED)
  @SerializedName(FIELD_TIME_REMOVED)
  private long timeRemoved;
  @TableField(name = FIELD_TITLE)
  @SerializedName(FIELD_TITLE)
  private String title;
  @TableField(name = FIELD_TRIMESTER)
  @SerializedName(FIELD_TRIMESTER)
  private long trimester;
  @TableField(name = FIELD_TYPE)
  @SerializedName(FIELD_TYPE)
  private String type;
  @TableField(name = FIELD_URL)
  @SerializedName(FIELD_URL)
  private String url;
  @TableField(name = FIELD_WEEK)
  @SerializedName(FIELD_WEEK)
  private long week;
  @SerializedName("content")
  private String content;
  @SerializedName("is_read")
  private boolean isRead;
  @SerializedName("topic_author")
  private Author author;
  @SerializedName("liked")
  private boolean liked;
  @TableField(name = FIELD_USER_ID)
  @SerializedName(FIELD_USER_ID)
  private long userID;
  @TableField(name = FIELD_CATEGORY)
  @SerializedName(FIELD_CATEGORY)
  private long category;
  @TableField(name = FIELD_VIEW_COUNT)
  @SerializedName(FIELD_VIEW_COUNT)
  private int viewCount;
  /**
   * premium is kept as an int so it can sit in an integer column; isPremium treats any nonzero
   * value as true.
   */
  @TableField(name = FIELD_PREMIUM)
  @SerializedName(FIELD_PREMIUM)
  private int premium;
  @SerializedName(FIELD_LIKES)
  private int likes;
  @SerializedName(FIELD_REPLIES)
  private int replies;
  @TableField(name = FIELD_RESPONSE_COUNT)
  @SerializedName(FIELD_RESPONSE_COUNT)
  private int commentCount;
  @TableField(name = FIELD_TOPIC_ID)
  @SerializedName(FIELD_TOPIC_ID)
  private long topicId;
  /**
   * alc marks articles that removeArticlesForDay keeps and that sortedArticle places first.
   */
  @TableField(name = FIELD_ALC)
  @SerializedName(FIELD_ALC)
  private boolean alc;

  public static Article findArticleByID(DbModel dbModel, long articleID) {
    // The id is a long, so concatenating it yields a plain numeric comparison such as id = 42.
    String selection = FIELD_ID + " = " + String.valueOf(articleID);
    Cursor cursor = dbModel.getDatabase().query(TABLE_NAME, null, selection,
        null, null, null, null, "1");
    try {
      // The limit of 1 allows at most one row, and the loop returns on the first one. finally
      // still closes the cursor before that return completes. With no matching row the method
      // falls through and returns null.
      while (cursor.moveToNext()) {
        return Processor.readEntity(cursor, Article.class);
      }
    } catch (InstantiationException | IllegalAccessException e) {
      // readEntity builds the object by reflection. A failure to create or fill it is rethrown
      // unchecked rather than returned as null.
      throw new IllegalStateException(e);
    } finally {
      cursor.close();
    }
    return null;
  }

  /**
   * Newest first by creation time, capped at 100 rows. The type is bound as a selection argument.
   */
  public static List<Article> articlesForDay(DbModel dbModel, int day, String articleType) {
    // Only the numeric day is concatenated into the SQL text.
    String selection = FIELD_DAY + " = " + String.valueOf(day) + " and " + FIELD_TYPE + " = ?";
    Cursor cursor = dbModel.getDatabase().query(TABLE_NAME, null, selection,
        new String[] {articleType}, null, null, FIELD_TIME_CREATED + " DESC", "100");
    List<Article> articles = new ArrayList<>();
    try {
      // Rows are read until the cursor is exhausted; with no match the result is an empty list,
      // never null.
      while (cursor.moveToNext()) {
        articles.add(Processor.readEntity(cursor, Article.class));
      }
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      cursor.close();
    }
    return articles;
  }

  /**
   * This overload is picked when the third argument is an int. It filters on category instead of
   * type, with the same newest-first order and 100-row cap.
   */
  public static List<Article> articlesForDay(DbModel dbModel, int day, int category) {
    String selection = FIELD_DAY + " = " + String.valueOf(day) + " and " + FIELD_CATEGORY
        + " = " + String.valueOf(category);
    Cursor cursor = dbModel.getDatabase().query(TABLE_NAME, null, selection,
        null, null, null, FIELD_TIME_CREATED + " DESC", "100");
    List<Article> articles = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        articles.add(Processor.readEntity(cursor, Article.class));
      }
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      cursor.close();
    }
    return articles;
  }

  public static List<Article> articlesForDay(DbModel dbModel, int day, boolean postpartum) {
    // A day of zero or below returns an empty list without touching the database, which the other
    // two overloads do not do.
    if (day <= 0) {
      return new ArrayList<>();
    }
    // The boolean becomes 1 or 0 to match how setIsPostpartum stores the flag. For example,
    // postpartum true and day 3 give day = 3 and postpartum = 1.
    String selection = FIELD_DAY + " = " + String.valueOf(day) + " and " +
        FIELD_POSTPARTUM + " = " + (postpartum ? "1" : "0");
    Cursor cursor = dbModel.getDatabase().query(TABLE_NAME, null, selection,
        null, null, null, FIELD_TIME_CREATED + " DESC", "100");
    List<Article> articles = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        articles.add(Processor.readEntity(cursor, Article.class));
      }
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      cursor.close();
    }
    return articles;
  }

  public static int removeArticlesForDay(DbModel dbModel, int day) {
    // Deletes every row of the given day except those with alc = 1 and returns how many rows were
    // removed. SQL treats NULL != 1 as not true, so rows whose alc is NULL are kept as well.
    return dbModel.getDatabase().delete(TABLE_NAME,
        FIELD_DAY + " = " + String.valueOf(day) + " AND " + FIELD_ALC + " != 1",
        null
    );
  }

  /**
   * Builds a new list in five groups: alc articles, then headline, then whats_happening_inside and
   * your_baby_today together, then the rest, and premium last. Checks run in the if-else order, so
   * an article lands in the first group it matches. For example, a premium headline article goes
   * with the headlines, and an alc premium article goes first.
   */
  public static List<Article> sortedArticle(List<Article> articles) {
    List<Article> sortedArticle = new ArrayList<>();
    List<Article> howToTackleList = new ArrayList<>();
    List<Article> alcList = new ArrayList<>();
    List<Article> insideBabyArticle = new ArrayList<>();
    List<Article> otherArticle = new ArrayList<>();
    List<Article> premiumArticle = new ArrayList<>();
    // Sorts the caller's list in place, oldest timeModified first, before grouping, so the input
    // list stays reordered after the call. Collections.sort is stable and each group is filled in
    // list order, so every group keeps that ascending order.
    Collections.sort(articles, (o1, o2) -> Long.valueOf(o1.getTimeModified())
        .compareTo(o2.getTimeModified()));
    for (Article article : articles) {
      if (article.isAlc()) {
        alcList.add(article);
      } else if ("headline".equals(article.type)) {
        howToTackleList.add(article);
      } else if (article.isPremium()) {
        premiumArticle.add(article);
      } else if ("whats_happening_inside".equals(article.getType())) {
        insideBabyArticle.add(article);
      } else if ("your_baby_today".equals(article.getType())) {
        insideBabyArticle.add(article);
      } else {
        otherArticle.add(article);
      }
    }

    // Group order is fixed here, not by the checks above: premium is tested before the inside-baby
    // types but appended after the other group.
    sortedArticle.addAll(alcList);
    sortedArticle.addAll(howToTackleList);
    sortedArticle.addAll(insideBabyArticle);
    sortedArticle.addAll(otherArticle);
    sortedArticle.addAll(premiumArticle);

    return sortedArticle;
  }

  public static boolean hasAnyArticle(DbModel dbModel) {
    // A limit of 1 is enough to tell an empty table from a non-empty one; the cursor is closed on
    // both branches.
    Cursor cursor = dbModel.getDatabase().query(TABLE_NAME, null, null,
        null, null, null, null, "1");
    if (cursor.moveToNext()) {
      cursor.close();
      return true;
    }
    cursor.close();
    return false;
  }

  public static ArrayList<Article> inAppArticles(DbModel dbModel) {
    String selection = FIELD_CATEGORY + " = 2"; // category 2 holds in-app articles
    // Rows are ordered by id ascending and capped at 100, so in-app articles beyond the first
    // hundred ids are left out.
    Cursor cursor = dbModel.getDatabase().query(TABLE_NAME, null, selection,
        null, null, null, FIELD_ID, "100");
    ArrayList<Article> articles = new ArrayList<>();
    try {
      while (cursor.moveToNext()) {
        articles.add(Processor.readEntity(cursor, Article.class));
      }
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      cursor.close();
    }
    return articles;
  }

  public static long lastModifiedTime(DbModel dbModel) {
    // Sorting descending with limit 1 fetches the newest time_modified. The whole row is read into
    // an Article just to take that one field. An empty table returns 0.
    Cursor cursor = dbModel.getDatabase().query(TABLE_NAME, null, null, null,
        null, null, FIELD_TIME_MODIFIED + " DESC", "1");
    try {
      if (cursor.moveToNext()) {
        Article article =  Processor.readEntity(cursor, Article.class);
        return article.getTimeModified();
      }
    } catch (InstantiationException | IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      cursor.close();
    }
    return 0;
  }

  public Author getAuthor() {
    return author;
  }

  public long getCategory() {
    return category;
  }

  public int getCommentCount() {
    return commentCount;
  }

  public String getContent() {
    return content;
  }

  public long getDay() {
    return day;
  }

  public String getExternalID() {
    return externalID;
  }

  public long getId() {
    return id;
  }

  public String getIntro() {
    return intro;
  }

  public boolean getIsRead() {
    return isRead;
  }

  public int getLikes() {
    return likes;
  }

  public int getReplies() {
    return replies;
  }

  public String getSource() {
    return source;
  }

  public String getThumbnail() {
    // Null and empty both yield null, so callers get either null or a full address.
    if (TextUtils.isEmpty(thumbnail)) {
      return null;
    }
    // Absolute http or https values pass through unchanged. A value starting with / is appended to
    // the content host. Any other bare value, such as a.jpg, gets the host plus the articles
    // static path.
    if (thumbnail.startsWith("http://") || thumbnail.startsWith("https://")) {
      return thumbnail;
    } else if (thumbnail.startsWith("/")) {
      return "https://content.example" + thumbnail;
    } else {
      return "https://content.example/static/contents/articles/" + thumbnail;
    }
  }

  public long getTimeApproved() {
    return timeApproved;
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

  public String getTitle() {
    return title;
  }

  public long getTopicId() {
    return topicId;
  }

  public long getTrimester() {
    return trimester;
  }

  public String getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public long getUserID() {
    return userID;
  }

  public int getViewCount() {
    return viewCount;
  }

  public long getWeek() {
    return week;
  }

  public boolean isAlc() {
    return alc;
  }

  public boolean isLiked() {
    return liked;
  }

  /**
   * Any nonzero stored value counts as postpartum; setIsPostpartum writes only 1 or 0.
   */
  public boolean isPostpartum() {
    return postpartum != 0;
  }

  public boolean isPremium() {
    return premium != 0;
  }

  public void setCategory(long category) {
    this.category = category;
  }

  public void setCommentCount(int commentCount) {
    this.commentCount = commentCount;
  }

  public void setDay(long day) {
    this.day = day;
  }

  public void setExternalID(String externalID) {
    this.externalID = externalID;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void setIntro(String intro) {
    this.intro = intro;
  }

  public void setIsPostpartum(boolean postpartum) {
    this.postpartum = postpartum ? 1 : 0;
  }

  public void setIsRead(boolean isRead) {
    this.isRead = isRead;
  }

  public void setLiked(boolean liked) {
    this.liked = liked;
  }

  public void setLikes(int likes) {
    this.likes = likes;
  }

  /**
   * Stores the raw value, so for example 2 makes isPremium true just as 1 does.
   */
  public void setPremium(int premium) {
    this.premium = premium;
  }

  public void setPremium(boolean premium) {
    this.premium = premium ? 1 : 0;
  }

  public void setReplies(int replies) {
    this.replies = replies;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public void setTimeApproved(long timeApproved) {
    this.timeApproved = timeApproved;
  }

  public void setTimeCreated(long timeCreated) {
    this.timeCreated = timeCreated;
  }

  public void setTimeModified(long timeModified) {
    this.timeModified = timeModified;
  }

  public void setTimeRemoved(long timeRemoved) {
    this.timeRemoved = timeRemoved;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTrimester(long trimester) {
    this.trimester = trimester;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setUserID(long userID) {
    this.userID = userID;
  }

  public void setViewCount(int viewCount) {
    this.viewCount = viewCount;
  }

  public void setWeek(long week) {
    this.week = week;
  }

  @Override
  public String toString() {
    // Includes identity, day, date and text fields but leaves out author, liked, likes, replies,
    // userID, viewCount, premium, commentCount, topicId and alc. thumbnail shows the raw stored
    // value, not getThumbnail's full URL, and isRead is labelled is_read.
    return "Article{" +
        "id=" + id +
        ", category=" + category +
        ", day=" + day +
        ", externalID='" + externalID + '\'' +
        ", intro='" + intro + '\'' +
        ", postpartum=" + postpartum +
        ", source='" + source + '\'' +
        ", thumbnail='" + thumbnail + '\'' +
        ", timeCreated=" + timeCreated +
        ", timeModified=" + timeModified +
        ", timeApproved=" + timeApproved +
        ", timeRemoved=" + timeRemoved +
        ", title='" + title + '\'' +
        ", trimester=" + trimester +
        ", type='" + type + '\'' +
        ", url='" + url + '\'' +
        ", week=" + week +
        ", content='" + content + '\'' +
        ", is_read=" + isRead +
        '}';
  }
}
