/*
 * Renders a low-rating overlay: a title plus one line of text holding two links separated by a
 * bullet. The first link only forwards to the listener's onShowContent. The second forwards to
 * onViewRules and then starts CommunityRulesActivity in every case. The spans are built once in
 * init but read the listener field when clicked, so a listener set later still takes effect.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.ui.CommunityRulesActivity;

public class LowRatingView extends FrameLayout {

  /**
   * May be null; both spans check it before calling.
   */
  OnLowRatingListener listener;
  private TextView titleView;
  private TextView contentView;

  public LowRatingView(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  private void init(final Context context) {
    inflate(context, R.layout.community_low_rating_mask, this);
    titleView = (TextView) findViewById(R.id.low_ratting_mask_title);
    contentView = (TextView) findViewById(R.id.low_ratting_mask_content);

    String showContentText =
        context.getResources().getString(R.string.community_low_rating_show_content);
    String viewRulesText =
        context.getResources().getString(R.string.community_low_rating_view_rules);
    SpannableString ss1 =
        new SpannableString(String.format("%s \u2022 %s", showContentText, viewRulesText));

    ClickableSpan span1 = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        if (listener != null) {
          listener.onShowContent();
        }
      }
    };
    ClickableSpan span2 = new ClickableSpan() {

      @Override
      public void onClick(View widget) {
        if (listener != null) {
          listener.onViewRules();
        }
        // The rules screen opens even when no listener is set.
        context.startActivity(new Intent(context, CommunityRulesActivity.class));
      }

      @Override
      public void updateDrawState(TextPaint ds1) {
        // Only the rules link drops its underline; the show-content link keeps the default link
        // styling.
        ds1.setUnderlineText(false);
      }
    };
    // With a 12-character show text and a 10-character rules text the line has 25 characters; the
    // first span covers 0 to 12 and the second covers 15 to 25.
    ss1.setSpan(span1, 0, showContentText.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The rules text starts after the " \u2022 " separator, which is three characters long
    ss1.setSpan(span2, showContentText.length() + 3,
        showContentText.length() + viewRulesText.length() + 3,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
    contentView.setMovementMethod(LinkMovementMethod.getInstance());
    contentView.setText(ss1);
  }

  public void showBoldTitle() {
    titleView.setTypeface(Typeface.DEFAULT_BOLD);
  }

  public void setOnLowRatingListener(OnLowRatingListener listener) {
    this.listener = listener;
  }

  public interface OnLowRatingListener {
    void onShowContent();

    void onViewRules();
  }
}
