/*
 * Declares the deep-link destinations, each paired with one or more path patterns given through
 * the vararg constructor and exposed as the paths array in declaration order. Most entries carry a
 * single pattern, and AMBASSADOR and ARTICLE_CHAPTER_PAGE carry two.
 */
package com.weldetra.android.kaylee.link

enum class DeepLink(vararg val paths: String) {
    AMBASSADOR("ambassador", "ambassador/*"),
    ARTICLE_CHAPTER_PAGE("article_chapter_page", "articles"),
    BABY_BORN("nurture/switch_to_born"),
    BABY_REGISTRY("nurture/baby_registry"),
    CONTRACTION_TIMER("nurture/contraction_timer"),
    DAILY_LOG("daily_log"),
    DOWNLOAD_GLOW("download_glow"),
    FACEBOOK("facebook"),
    FEEDBACK("feedback"),
    FORECAST("forecast"),
    GENIUS_APPT("genius/appointment"),
    GENIUS_REMINDER("genius/reminder"),
    /**
     * The "#" segment is part of the stored string exactly as written, so any matcher reading
     * paths sees it unchanged.
     */
    GLOW_ARTICLE("glow_article/#"),
    GLOW_ARTICLE_HOME_PAGE("health_lib"),
    HEALTH_PROFILE("nurture/health_profile"),
    INSIGHT_V2("insightv2"),
    KICK_COUNTER("nurture/kick_counter"),
    MEDICATION_REMINDER("medication/reminder"),
    PARTNER_INVITE("invite_partner"),
    PREGNANT_CHART("premium_chart"),
    REDIRECT("android_redirect"),
    SERVER_REDIRECT("redirect/server-redirection"),
    SETTINGS("settings"),
    STATUS("status"),
    STATUS_CHANGE_PAGE("status_change_page"),
    STORE("store"),
    WEEKLY_REPORT("daily_essential/weekly_report")
}
