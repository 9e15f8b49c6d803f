/*
 * Static helpers that fill a DebugActivity with a photo store, database model, context, sync
 * puller and pusher, HTTP client, timer preference and article API and manager. Each method
 * assigns one package-visible field, with no null checks and no dependence on the others, so the
 * callers can run them in any order. Renaming or privatising any of those activity fields breaks
 * the matching assignment here.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.content.Context;

import com.weldetra.android.kaylee.api.article.ArticleApi;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.prefs.TimerPref;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.trion.file.PhotoStore;

import okhttp3.OkHttpClient;

public final class DebugActivity_MembersInjector {
  public static void injectPhotoStore(DebugActivity instance, PhotoStore photoStore) {
    instance.photoStore = photoStore;
  }

  public static void injectDbModel(DebugActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  /**
   * The field receives whatever Context the caller passes, which need not be the activity itself.
   */
  public static void injectContext(DebugActivity instance, Context context) {
    instance.context = context;
  }

  public static void injectPuller(DebugActivity instance, Puller puller) {
    instance.puller = puller;
  }

  public static void injectPusher(DebugActivity instance, Pusher pusher) {
    instance.pusher = pusher;
  }

  /**
   * Stores the given client reference directly, so the activity shares that same client object
   * rather than a copy.
   */
  public static void injectOkHttpClient(DebugActivity instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }

  public static void injectTimerPref(DebugActivity instance, TimerPref timerPref) {
    instance.timerPref = timerPref;
  }

  public static void injectArticleApi(DebugActivity instance, ArticleApi articleApi) {
    instance.articleApi = articleApi;
  }

  /**
   * The manager and the ArticleApi are set by separate calls, so one can be present while the
   * other is still unset.
   */
  public static void injectArticleManager(DebugActivity instance, ArticleManager articleManager) {
    instance.articleManager = articleManager;
  }
}
