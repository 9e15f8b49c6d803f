/*
 * Writes UserManager's three field-injected dependencies directly, so those fields must be visible
 * within this package. UserManager_Factory calls each of these methods right after construction.
 */
package com.weldetra.android.kaylee.model;

import com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs;

public final class UserManager_MembersInjector {
  /**
   * There is no null check, so whatever the provider returned is stored unchanged.
   */
  public static void injectArticleManager(UserManager instance, ArticleManager articleManager) {
    instance.articleManager = articleManager;
  }

  public static void injectGlowPagesCardCache(UserManager instance,
      GlowPagesCardCache glowPagesCardCache) {
    instance.glowPagesCardCache = glowPagesCardCache;
  }

  public static void injectLastSeeInsightsTimePrefs(UserManager instance,
      LastSeeInsightsTimePrefs lastSeeInsightsTimePrefs) {
    instance.lastSeeInsightsTimePrefs = lastSeeInsightsTimePrefs;
  }
}
