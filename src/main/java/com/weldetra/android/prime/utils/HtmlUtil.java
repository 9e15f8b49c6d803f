package com.weldetra.android.prime.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

import java.io.File;

import org.jsoup.Jsoup;

public class HtmlUtil {
  public static final MovementMethod linkMovementMethod = LinkMovementMethod.getInstance();

  /**
   * Converts an HTML string to plain text.
   */
  public static String toPlainText(String html) {
    return Jsoup.parse(html).text();
  }

  public static String buildHtmlWithImages(String text, String[] imageUrls) {
    // Returns "" only when both the text and the images are empty.
    if (TextUtils.isEmpty(text) && (imageUrls == null || imageUrls.length == 0)) {
      return "";
    }

    String imageHtml = "";
    if (imageUrls != null) {
      for (String imageUrl : imageUrls) {
        imageHtml += "<img src=\"/a/" + new File(Uri.parse(imageUrl).getPath()).getName() + "\" />";
      }
    }

    // Trimmed blank text splits to zero parts. One line stays unwrapped; several lines become one
    // escaped <p> each.
    String[] paragraphs = TextUtils.split(text == null ? "" : text.trim(), "\n");
    switch (paragraphs.length) {
      case 0:
        return imageHtml;
      case 1:
        text = TextUtils.htmlEncode(paragraphs[0]);
        return text + imageHtml;
      default:
        for (int i = 0; i < paragraphs.length; i++) {
          paragraphs[i] = "<p>" + TextUtils.htmlEncode(paragraphs[i]) + "</p>";
        }
        text = TextUtils.join("", paragraphs);
        return text + imageHtml;
    }
  }
}
