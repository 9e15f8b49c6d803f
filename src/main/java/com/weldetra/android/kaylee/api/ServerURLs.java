/*
 * Fixed web addresses for in-app pages, each made by appending a page name and query string to one
 * base Uri; the blog address is parsed on its own.
 */
package com.weldetra.android.kaylee.api;

import android.net.Uri;

public class ServerURLs {

  private static final Uri baseUrl = Uri.parse("https://app.example");

  public static final Uri faqUrl = Uri.withAppendedPath(baseUrl, "faq?inapp=1");
  public static final Uri homeUrl = Uri.withAppendedPath(baseUrl, "home?inapp=1");
  public static final Uri tosUrl = Uri.withAppendedPath(baseUrl, "tos?inapp=1");
  public static final Uri privacyUrl = Uri.withAppendedPath(baseUrl, "privacy?inapp=1");

  public static final Uri blogUrl = Uri.parse("http://blog.example");

  public static final Uri downloadUrl = Uri.withAppendedPath(baseUrl, "download?src=androidapp");
}
