/*
 * Binds the eight views of one insight row to an InsightViewHolder and forwards its share and like
 * buttons to the holder. inject has to run before the holder renders, because render writes
 * straight into these fields. reset sets the fields back to null but leaves both click listeners
 * attached. The title id is taken from a different R class than the other ids.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.layer.atlas.R;

public class InsightPopupActivity$InsightViewHolder$$ViewInjector<T extends InsightPopupActivity.InsightViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T holder, Object source) {
    // Every lookup is required: if the row layout lacks one of these ids, findRequiredView throws
    // instead of leaving the field null, and the quoted text names the field in that error.
    holder.title = ((TextView) finder.findRequiredView(source, R.id.title, "field 'title'"));
    holder.headIcon = ((ImageView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.headIcon, "field 'headIcon'"));
    holder.body = ((TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.insight_body, "field 'body'"));
    holder.htmlBody = ((WebView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.insight_html_body, "field 'htmlBody'"));
    holder.premiumIndication = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.premium_indication, "field 'premiumIndication'");
    holder.source = ((TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.insight_source, "field 'source'"));
    holder.likeIcon = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.like_icon, "field 'likeIcon'");
    holder.likeNumber = ((TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.like_number, "field 'likeNumber'"));
    // The share and like buttons get no field; they are found only to attach listeners that keep a
    // reference to the holder.
    finder.<android.view.View>findRequiredView(source, com.weldetra.android.nurture.R.id.share_button, "method 'shareInsight'")
      .setOnClickListener(new ShareClickListener(holder));
    finder.<android.view.View>findRequiredView(source, com.weldetra.android.nurture.R.id.like_button, "method 'likeInsight'")
      .setOnClickListener(new LikeClickListener(holder));
  }
  
  @Override public void reset(T holder) {
    holder.title = null;
    holder.headIcon = null;
    holder.body = null;
    holder.htmlBody = null;
    holder.premiumIndication = null;
    holder.source = null;
    holder.likeIcon = null;
    holder.likeNumber = null;
  }

  /**
   * Forwards a debounced share click, so the holder shares whatever insight is bound to it at that
   * moment.
   */
  static final class ShareClickListener extends DebouncingOnClickListener {
    final InsightPopupActivity.InsightViewHolder holder;

    ShareClickListener(InsightPopupActivity.InsightViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void doClick(View view) {
      holder.onShareClick();
    }
  }

  /**
   * Forwards a debounced like click, so the holder toggles the like state of its bound insight.
   */
  static final class LikeClickListener extends DebouncingOnClickListener {
    final InsightPopupActivity.InsightViewHolder holder;

    LikeClickListener(InsightPopupActivity.InsightViewHolder holder) {
      this.holder = holder;
    }

    @Override
    public void doClick(View view) {
      holder.onLikeClick();
    }
  }
}
