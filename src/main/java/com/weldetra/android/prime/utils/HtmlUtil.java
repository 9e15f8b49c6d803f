package com.weldetra.android.prime.utils;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.weldetra.android.prime.community.bean.StickerInfo;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class HtmlUtil {
  public static final MovementMethod linkMovementMethod = LinkMovementMethod.getInstance();

  /**
   * Converts an HTML string to plain text.
   */
  public static String toPlainText(String html) {
    return Jsoup.parse(html).text();
  }

  /**
   * A post's body: the text and images as buildHtmlWithImages makes them, then the sticker, if
   * any, as a sticker element holding the sticker's JSON (what parseSticker reads back).
   */
  public static String buildContent(String text, String[] imageUrls, StickerInfo sticker) {
    String html = buildHtmlWithImages(text, imageUrls);
    if (sticker != null) {
      html += "<sticker>" + TextUtils.htmlEncode(new Gson().toJson(sticker)) + "</sticker>";
    }
    return html;
  }

  /**
   * The sticker a post's body carries; one without an icon when it has none (TopicItemViewHolder
   * reads the icon of what a non-empty body gives).
   */
  public static StickerInfo parseSticker(String html) {
    if (TextUtils.isEmpty(html)) return null;
    Element element = Jsoup.parse(html).selectFirst("sticker");
    if (element == null) return new StickerInfo();
    return new Gson().fromJson(element.text(), StickerInfo.class);
  }

  /**
   * The sources of the images in a post's body, in order.
   */
  public static List<String> extractImageUrls(String html) {
    List<String> urls = new ArrayList<>();
    if (TextUtils.isEmpty(html)) return urls;
    for (Element img : Jsoup.parse(html).select("img[src]")) {
      urls.add(img.attr("src"));
    }
    return urls;
  }

  /**
   * The body as styled text for display; the sticker element is left out (it shows on its own).
   */
  public static Spanned fromHtml(String html) {
    if (TextUtils.isEmpty(html)) return new SpannableStringBuilder("");
    Document document = Jsoup.parseBodyFragment(html);
    document.select("sticker").remove();
    return HtmlCompat.fromHtml(document.body().html(), HtmlCompat.FROM_HTML_MODE_LEGACY);
  }

  /**
   * fromHtml for a text view that will show it, as an editable builder.
   */
  public static SpannableStringBuilder parseContent(String html, Context context, TextView target) {
    return new SpannableStringBuilder(fromHtml(html));
  }

  /**
   * A web address with a scheme: "example.com" becomes "http://example.com"; empty stays empty.
   */
  public static String normalizeUrl(String url) {
    if (TextUtils.isEmpty(url) || url.contains("://")) return url;
    return "http://" + url;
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
