/*
 * Every setText goes through a path that, unless the view is disabled, reads the tooltip key set
 * stored under "keys" in TooltipKey's preferences. It wraps each whole-word, case-insensitive
 * match in an HTML link and passes the HTML to TooltipLinkClickMaker.parseLinks. Text that is
 * already a SpannableStringBuilder is set unchanged. originalText keeps the last text that reached
 * key matching, so setDisabled can set it again.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.weldetra.android.kaylee.prefs.TooltipKey;
import com.weldetra.android.kaylee.utils.TooltipLinkClickMaker;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * TextView that turns stored tooltip keys found in its text into clickable links.
 */
public class AutoTooltipTextView extends AppCompatTextView {

  public TooltipLinkClickMaker tooltipLinkClickMaker;
  public CharSequence originalText;
  public boolean disabled = false;

  public AutoTooltipTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }


  public void setDisabled(boolean disabled) {
    this.disabled = disabled;
    // super.setText(CharSequence) still reaches the override below, so this shows originalText
    // plain when disabling and links it again when enabling; it is null if no text has been
    // processed.
    super.setText(originalText);
  }

  @Override
  public final void setText(CharSequence text, BufferType type) {
    if (disabled) {
      super.setText(text, type);
      return;
    }

    if (tooltipLinkClickMaker == null) {
      tooltipLinkClickMaker = new TooltipLinkClickMaker(getContext());
    }
    if (text instanceof SpannableStringBuilder) {
      super.setText(text, type);
      return;
    }

    this.originalText = text;
    String patternString;
    Set<String> tooltipKeys;

    // In the layout editor no preferences are read, so the key set is empty and the text is shown
    // unchanged.
    if (isInEditMode()) {
      tooltipKeys = new HashSet<>();
    } else {
      new TooltipKey(getContext());
      Set<String> t = TooltipKey.prefsSupplier.get().getStringSet("keys", null);
      if (t == null) t = new HashSet<>();
      tooltipKeys = t;
    }

    if (tooltipKeys.isEmpty()) {
      super.setText(originalText, type);
      return;
    }

    String s = text.toString();

    StringBuilder sb = new StringBuilder();
    // For example, keys Foo and a.b give (?i)\b(\QFoo\E|\Qa.b\E)\b in set order; quoting makes
    // dots and other regex characters match literally.
    sb.append("(?i)\\b(");
    Iterator<String> it = tooltipKeys.iterator();
    while (it.hasNext()) {
      String p = Pattern.quote(it.next());
      sb.append(p);
      if (it.hasNext()) sb.append("|");
    }
    sb.append(")\\b");
    patternString = sb.toString();

    String replaced = s.replaceAll(patternString, "<a href=\"$1\">$1</a>");
    // replaced is a String, so this holds only when no key matched and the given text was itself a
    // String; any other case rebuilds the text below.
    if (replaced.equals(originalText)) {
      super.setText(originalText, type);
    } else {
      Matcher m = Pattern.compile(patternString).matcher(s);
      StringBuilder html = new StringBuilder();
      int last = 0;
      // Builds the text piece by piece so the plain stretches and the matched keys are
      // HTML-escaped, leaving only the inserted anchors as markup.
      while (m.find()) {
        String k = TextUtils.htmlEncode(m.group(1));
        html.append(TextUtils.htmlEncode(s.substring(last, m.start())))
            .append("<a href=\"").append(k).append("\">").append(k).append("</a>");
        last = m.end();
      }
      html.append(TextUtils.htmlEncode(s.substring(last)));
      // Newlines become <br/> because HTML would otherwise collapse them.
      replaced = html.toString().replaceAll("\\n", "<br/>");
      super.setText(tooltipLinkClickMaker.parseLinks(replaced));
    }
    // LinkMovementMethod makes the link spans react to taps.
    setLinksClickable(true);
    setMovementMethod(LinkMovementMethod.getInstance());
  }
}
