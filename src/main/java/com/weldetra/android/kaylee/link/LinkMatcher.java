package com.weldetra.android.kaylee.link;

import android.content.UriMatcher;
import android.net.Uri;

import com.weldetra.android.prime.link.BaseLinkMatcher;

public class LinkMatcher extends BaseLinkMatcher {

  private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);


  static {
    uriMatcher.addURI("company.example", "android_redirect", 10000);

    uriMatcher.addURI("app.company.example", null, 200);
    uriMatcher.addURI("company.example", null, 201);

    uriMatcher.addURI("company.example", "genius/appointment", 1);

    uriMatcher.addURI("company.example", "genius/reminder", 2);

    uriMatcher.addURI("company.example", "medication/reminder", 500);

    uriMatcher.addURI("company.example", "checklist/#", 300);

    // Open fb page.
    uriMatcher.addURI("company.example", "facebook", 400);

    // Open Instagram
    uriMatcher.addURI("company.example", "instagram", 600);

    // Open premium upsell page
    uriMatcher.addURI("app.company.example", "premium", 700);
    uriMatcher.addURI("app.company.example", "premium/*", 700);

    uriMatcher.addURI("company.example", "premium", 700);
    uriMatcher.addURI("company.example", "premium/*", 700);

    // Invite a partner.
    uriMatcher.addURI("company.example", "invite_partner", 800);

    // Open store page.
    uriMatcher.addURI("company.example", "store", 900);

    // Open feedback email
    uriMatcher.addURI("company.example", "feedback", 1000);

    // Open daily log page
    uriMatcher.addURI("company.example", "daily_log", 1100);

    uriMatcher.addURI("company.example", "download_glow", 1200);

    // Open status change page
    uriMatcher.addURI("company.example", "status", 1300);

    // Open article page
    uriMatcher.addURI("company.example", "glow_article/#", 1400);

    // Open premium chapter page
    uriMatcher.addURI("company.example", "article_chapter_page", 1500);
    uriMatcher.addURI("company.example", "articles", 1500);

    // Open health lib home page
    uriMatcher.addURI("company.example", "health_lib", 1501);

    // Open status change page
    uriMatcher.addURI("company.example", "status_change_page", 1502);

    // Ask the server where to go. The type value indicates the real content.
    uriMatcher.addURI("app.company.example", "redirect/server-redirection", 1504);

    // Open forecast page.
    uriMatcher.addURI("company.example", "forecast", 1600);

    // Open baby registry page.
    uriMatcher.addURI("company.example", "nurture/baby_registry", 1700);

    // Open born info page
    uriMatcher.addURI("company.example", "nurture/switch_to_born", 1701);

    // Open weekly report page
    uriMatcher.addURI("company.example", "daily_essential/weekly_report", 1800);

    // Open react native page.
    uriMatcher.addURI("company.example", "ambassador", 1900);
    uriMatcher.addURI("company.example", "ambassador/*", 1900);

    // Open health profile
    uriMatcher.addURI("company.example", "nurture/health_profile", 2000);

    uriMatcher.addURI("app.company.example", "daily_log", 1100);
    uriMatcher.addURI("app.company.example", "nurture/kick_counter", 3001);
    uriMatcher.addURI("app.company.example", "nurture/contraction_timer", 3002);
  }

  public static int matchUriCode(Uri uri) {
    return uriMatcher.match(uri);
  }

}
