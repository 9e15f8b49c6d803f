/*
 * Static helpers that each store one dependency (an ArticleClient, a DbModel or a UserManager)
 * directly in the matching field of a PremiumChapterActivity. No order is required between them,
 * and each call overwrites its field.
 */
package com.weldetra.android.kaylee.ui.premium;

import com.weldetra.android.kaylee.api.article.ArticleClient;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.UserManager;

public final class PremiumChapterActivity_MembersInjector {
  public static void injectArticleClient(PremiumChapterActivity instance,
      ArticleClient articleClient) {
    instance.articleClient = articleClient;
  }

  public static void injectDbModel(PremiumChapterActivity instance, DbModel dbModel) {
    instance.dbModel = dbModel;
  }

  public static void injectUserManager(PremiumChapterActivity instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
