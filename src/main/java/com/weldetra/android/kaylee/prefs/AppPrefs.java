package com.weldetra.android.kaylee.prefs;

import android.content.Context;

import com.weldetra.android.auto.pref.BasePrefs;
import com.weldetra.android.kaylee.data.AeroflowInfo;
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr;
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.ads.interactivemedia.v3.internal.AppHelpers;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import timber.log.Timber;

/**
 * The preferences file is named "appPrefs". The insight keys store entries as "<babyId>_<label>",
 * e.g. baby 3 gives "3_" plus the card label.
 */
public class AppPrefs extends BasePrefs {

  public static final String PREFS_NAME = "appPrefs";
  public final String lastOpenDashboardMsKey;
  public final String lastPopDailylogDateKey;
  public final String lastLogDailylogDateKey;
  public final String lastChangeDailyLogDateKey;

  public AppPrefs(Context context) {
    super(context, PREFS_NAME);
    lastOpenDashboardMsKey = "lastOpenDashboardMs";
    lastPopDailylogDateKey = "lastPopDailylogDate";
    lastLogDailylogDateKey = "lastLogDailylogDate";
    lastChangeDailyLogDateKey = "lastChangeDailyLogDate";
  }

  public static AppPrefs create(Context context) {
    return new AppPrefs(context);
  }

  /**
   * The app version whose one-time upgrade steps have run; 0 before any.
   */
  public final long getAppVersion() {
    return getLong2("appVersion");
  }

  public final void setAppVersion(long appVersion) {
    putLong(appVersion, "appVersion");
  }

  public final String getLastCommunityAlertShowDate() {
    return getString2("lastCommunityAlertShowDate", null);
  }

  public final void setLastCommunityAlertShowDate(String date) {
    putString("lastCommunityAlertShowDate", date);
  }

  public final void setLastInsightPopupDate(String date) {
    putString("lastInsightPopupDate", date);
  }

  public final void setShowCommunityAlert(boolean show) {
    putBoolean("showCommunityAlert", show);
  }

  /**
   * Time in seconds the app was last opened; notifications created after it count for the badge.
   */
  public final long getAppOpenLastTime() {
    return getLong2("appOpenLastTime");
  }

  /** Set by older versions once their tutorial was done; the tutorial migration reads it. */
  public final boolean getHaveDoneTutorial() {
    return getBoolean2("haveDoneTutorial", false);
  }

  public final boolean isVolumeUnitMetric() {
    return getBoolean2("isVolumeUnitMetric", false);
  }

  public final void setIsVolumeUnitMetric(boolean metric) {
    putBoolean("isVolumeUnitMetric", metric);
  }

  /** One-shot flag: the Me page reloads the profile on its next resume. */
  public final boolean isMePageNeedUpdate() {
    return getBoolean2("isMePageNeedUpdate", false);
  }

  public final void setMePageNeedUpdate(boolean needUpdate) {
    putBoolean("isMePageNeedUpdate", needUpdate);
  }

  public final boolean isBadgeEnabled() {
    return getBoolean2("isBadgeEnabled", true);
  }

  /**
   * The push token registered with the server; empty or null when none is.
   */
  public final String getGcmToken() {
    return getString2("gcmToken", null);
  }

  public final void setGcmToken(String token) {
    putString("gcmToken", token);
  }

  public final void setInsightReceivedTime(long seconds) {
    putLong(seconds, "insightReceivedTime");
  }

  public final void addUnreadInsightCard(int babyId, BaseInsightCard.InsightCardType cardType) {
    Set<String> keys = getStringSet2("insight_v2_unread", new HashSet<String>());
    keys.add(babyId + "_" + cardType.getLabel());
    putStringSet("insight_v2_unread", keys);
  }

  public final void markArticleReadToday() {
    Set<String> timeStamps = getStringSet2("readArticleDay",
        new HashSet<String>());
    // At most two distinct days are kept. Because it is a set, the same day added twice counts
    // once, and a third day is never recorded.
    if (timeStamps.size() < 2) {
      timeStamps.add(SimpleDate.now().toString());
    }
    // Writes the set back even when nothing was added.
    putStringSet("readArticleDay", timeStamps);
  }

  /**
   * Returns null when nothing is stored or the stored JSON fails to parse. The exception is
   * printed, not thrown.
   */
  public final AeroflowInfo getAeroflowInfo() {
    AeroflowInfo aeroflowInfo = null;
    final String json = getString2("aeroflow_info", null);
    if (json != null) {
      try {
        aeroflowInfo = new Gson().fromJson(json, AeroflowInfo.class);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return aeroflowInfo;
  }

  public final long getSymptomLastUpdate(int babyId, DdConfMgr.SymptomKey symptomKey) {
    // The key uses the enum name() plus the baby id, e.g. "insight_v2_symptom_last_update_" + name
    // + "_3".
    return getLong2("insight_v2_symptom_last_update_" + symptomKey.name() + "_" + babyId);
  }

  public final boolean isUnitMetric() {
    return getBoolean2("isUnitMetric", false);
  }

  /** Whether the Samsung launcher badge shows the unread count; on unless turned off in settings. */
  public final boolean isShowNotificationSamsung() {
    return getBoolean2("showNotificationSamsung", true);
  }

  public final void setShowNotificationSamsung(boolean show) {
    putBoolean("showNotificationSamsung", show);
  }

  // Home card switches (Settings > cards); every card is on until switched off.

  public final boolean isTimelapseCardOn() {
    return getBoolean2("timelapseCardOn", true);
  }

  public final void setTimelapseCardOn(boolean on) {
    putBoolean("timelapseCardOn", on);
  }

  public final boolean isMedicalCardOn() {
    return getBoolean2("medicalCardOn", true);
  }

  public final void setMedicalCardOn(boolean on) {
    putBoolean("medicalCardOn", on);
  }

  public final boolean isPollCardOn() {
    return getBoolean2("pollCardOn", true);
  }

  public final void setPollCardOn(boolean on) {
    putBoolean("pollCardOn", on);
  }

  public final boolean isTaskCardOn() {
    return getBoolean2("taskCardOn", true);
  }

  public final void setTaskCardOn(boolean on) {
    putBoolean("taskCardOn", on);
  }

  public final boolean isArticleCardOn() {
    return getBoolean2("articleCardOn", true);
  }

  public final void setArticleCardOn(boolean on) {
    putBoolean("articleCardOn", on);
  }

  public final boolean isDailyLogCardOn() {
    return getBoolean2("dailyLogCardOn", true);
  }

  public final void setDailyLogCardOn(boolean on) {
    putBoolean("dailyLogCardOn", on);
  }


  public final boolean isSymptomUnread(int babyId, DdConfMgr.SymptomKey symptomKey) {
    Set<String> keys =
        new HashSet<>(getStringSet2("insight_v2_symptom_unread", new HashSet<String>()));
    // This set is keyed by symptomKey.id, not by the enum name() used for the last-update key.
    return keys.contains(babyId + "_" + symptomKey.getStringKey());
  }

  public final boolean isInsightCardUnread(int babyId, BaseInsightCard.InsightCardType cardType) {
    Set<String> keys =
        new HashSet<>(getStringSet2("insight_v2_unread", new HashSet<String>()));

    boolean unread = keys.contains(babyId + "_" + cardType.getLabel());

    int symptomCount = 0;
    // A SYMPTOMS card also counts as unread when any unread-symptom entry starts with the baby id
    // prefix.
    if (cardType == BaseInsightCard.InsightCardType.SYMPTOMS) {
      Set<String> symptoms =
          new HashSet<>(getStringSet2("insight_v2_symptom_unread", new HashSet<String>()));
      for (String symptom : symptoms) {
        if (symptom.startsWith(babyId + "_")) {
          symptomCount++;
        }
      }
    }

    unread = unread || symptomCount > 0;
    Timber.Forest.d("insight card unread: %s, %s", new Object[] {cardType.getLabel(), unread});
    return unread;
  }

  public final void clearUnreadInsightCard(int babyId, BaseInsightCard.InsightCardType cardType) {
    Set<String> keys = getStringSet2("insight_v2_unread", new HashSet<String>());
    keys.remove(babyId + "_" + cardType.getLabel());
    putStringSet("insight_v2_unread", keys);
  }

  public final void setInsightPopupEnabled(boolean enabled) {
    Timber.Forest.d(AppHelpers.concat("pop insight set", enabled), new Object[0]);
    putBoolean("insight_v2_popup", enabled);
  }

  public final void setUnitMetric(boolean unitMetric) {
    putBoolean("isUnitMetric", unitMetric);
  }

  public final void setPopIadAfterArticle(boolean popIadAfterArticle) {
    Timber.Forest.d(AppHelpers.concat("set pop iad after article: ", popIadAfterArticle), new Object[0]);
    putBoolean("pop_iad_after_article", popIadAfterArticle);
  }

  // Home screen (NewHomeFragment): pregnancy status flag, announcement bar, insight and forecast pops.
  public final void setPregnancyStatusChanged(boolean changed) {
    putBoolean("pregnancyStatusChanged", changed);
  }

  /** The day (SimpleDate string) the user last closed or tapped the home announcement. */
  public final String announceClosedDate() {
    return getString2("announceClosedDate", null);
  }

  public final String announceClosedId() {
    return getString2("announceClosedId", null);
  }

  public final void setAnnounceClosedId(String id) {
    putString("announceClosedId", id);
  }

  public final void setAnnounceClosedToday() {
    putString("announceClosedDate", SimpleDate.today().toString());
  }

  /** When an insight last popped on home, in milliseconds. */
  public final long insightPopTime() {
    return getLong("insightPopTime", 0L);
  }

  /** When the newest insight arrived, in seconds (written by setInsightReceivedTime). */
  public final long latestInsightTime() {
    return getLong("insightReceivedTime", 0L);
  }

  public final String forecastShownDate() {
    return getString2("forecastShownDate", null);
  }

  public final String forecastLoggedDate() {
    return getString2("forecastLoggedDate", null);
  }

  public final void setForecastShownDate(String date) {
    putString("forecastShownDate", date);
  }

  // Home screen (HomeActivity): trimester, what's-new version, resume time, tab red dots, password prompt.
  public final int getCurrentTrimester() {
    return getInt2("currentTrimester", 0);
  }

  public final void setCurrentTrimester(int trimester) {
    putInt(trimester, "currentTrimester");
  }

  /** The version code whose what's-new dialog was last considered; 0 before any. */
  public final int getLastVersionCode() {
    return getInt2("lastVersionCode", 0);
  }

  public final void setLastVersionCode(int versionCode) {
    putInt(versionCode, "lastVersionCode");
  }

  /** Seconds; read back as the app's last open time (getAppOpenLastTime). */
  public final void setLastResumeTime(long seconds) {
    putLong(seconds, "appOpenLastTime");
  }

  public final boolean hasCommunityRedDot() {
    return getBoolean2("communityRedDot", false);
  }

  public final void setCommunityRedDot(boolean show) {
    putBoolean("communityRedDot", show);
  }

  /** The day (SimpleDate string) the registry tab was last opened, or null. */
  public final String getLastRegistryVisitDate() {
    return getString2("lastRegistryVisitDate", null);
  }

  public final void setLastRegistryVisitDate(String date) {
    putString("lastRegistryVisitDate", date);
  }

  public final boolean shouldPromptPasswordUpdate() {
    return getBoolean2("promptPasswordUpdate", false);
  }

  public final void setPromptPasswordUpdate(boolean prompt) {
    putBoolean("promptPasswordUpdate", prompt);
  }

  // Home analysis tab: the day the forecast was last viewed, and when insights were last seen (ms).
  public final String getViewForecast() {
    return getString2("viewForecast", null);
  }

  public final void setViewForecast(String date) {
    putString("viewForecast", date);
  }

  public final long getLastSeeInsightTimeMilliSec() {
    return getLong("lastSeeInsightTimeMilliSec", 0L);
  }

  public final void setLastSeeInsightTimeMilliSec(long millis) {
    putLong(millis, "lastSeeInsightTimeMilliSec");
  }

  // Home feed: the aeroflow (breast pump) offer and the daily questions seen, as JSON.
  public final void setAeroflowInfo(AeroflowInfo aeroflowInfo) {
    putString("aeroflow_info", aeroflowInfo == null ? null : new Gson().toJson(aeroflowInfo));
  }

  /** JSON map from question id to its DailyQuestionInfo; "{}" before any question is seen. */
  public final String getDailyQuestionInfoMap() {
    return getString2("dailyQuestionInfoMap", "{}");
  }

  public final void setDailyQuestionInfoMap(String json) {
    putString("dailyQuestionInfoMap", json);
  }

  // Checklists screen: the day (yyyy-MM-dd) each checklist was first opened, and the last tab.
  public final String getChecklistTryingDate() {
    return getString2("checklistTryingDate", null);
  }

  public final void setChecklistTryingDate(String date) {
    putString("checklistTryingDate", date);
  }

  public final String getChecklistParenthoodDate() {
    return getString2("checklistParenthoodDate", null);
  }

  public final void setChecklistParenthoodDate(String date) {
    putString("checklistParenthoodDate", date);
  }

  public final int getChecklistLastTab() {
    return getInt2("checklistLastTab", 0);
  }

  public final void setChecklistLastTab(int tab) {
    putInt(tab, "checklistLastTab");
  }

  // The older home's cards: when each baby-app prompt was dismissed or postponed (0 never, -1 for
  // good), whether the timelapse card is collapsed, and the days the registry and hospital bag
  // checklists were finished (nothing in this version records those).
  public final long getBornBabyRemindTime() {
    return getLong2("bornBabyRemindTime");
  }

  public final void setBornBabyRemindTime(long time) {
    putLong(time, "bornBabyRemindTime");
  }

  public final long getPregnantBabyRemindTime() {
    return getLong2("pregnantBabyRemindTime");
  }

  public final void setPregnantBabyRemindTime(long time) {
    putLong(time, "pregnantBabyRemindTime");
  }

  public final long getDownloadBabyTime() {
    return getLong2("downloadBabyTime");
  }

  public final void setDownloadBabyTime(long time) {
    putLong(time, "downloadBabyTime");
  }

  public final long getDownloadBabyCardTime() {
    return getLong2("downloadBabyCardTime");
  }

  public final void setDownloadBabyCardTime(long time) {
    putLong(time, "downloadBabyCardTime");
  }

  public final boolean isTimelapseCardCollapsed() {
    return getBoolean2("timelapseCardCollapsed", false);
  }

  public final void setTimelapseCardCollapsed(boolean collapsed) {
    putBoolean("timelapseCardCollapsed", collapsed);
  }

  public final boolean isSurveyAsked() {
    return getBoolean2("surveyAsked", false);
  }

  public final void setSurveyAsked(boolean asked) {
    putBoolean("surveyAsked", asked);
  }

  public final boolean isAddNoteEnabled() {
    return getBoolean2("addNoteEnabled", true);
  }

  public final String getBabyRegistryDate() {
    return getString2("babyRegistryDate", null);
  }

  public final String getHospitalBagDate() {
    return getString2("hospitalBagDate", null);
  }

  public final boolean hasFinishedAllChecklists() {
    return getBoolean2("finishedAllChecklists", false);
  }
}
