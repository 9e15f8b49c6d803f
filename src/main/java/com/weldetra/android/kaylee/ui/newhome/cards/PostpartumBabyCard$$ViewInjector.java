/*
 * Wires PostpartumBabyCard to its layout: two text fields, plus click listeners on the
 * download-now and download-later views. Both listeners extend ButterKnife's
 * DebouncingOnClickListener, which filters rapid repeat clicks before calling doClick. The
 * listeners hold the card itself, so they act on whatever state it has at click time.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;
import com.weldetra.android.kaylee.utils.IntentUtils;

public class PostpartumBabyCard$$ViewInjector<T extends PostpartumBabyCard> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.title, "field 'titleView'");

    target.contentView = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.downloadBabyContent, "field 'contentView'");

    finder.<android.view.View>findRequiredView(source, com.weldetra.android.nurture.R.id.download_now, "method 'onClickDownload'").setOnClickListener(new DownloadNowClickListener(target));
    finder.<android.view.View>findRequiredView(source, com.weldetra.android.nurture.R.id.downloadLaterContent, "method 'onClickDownloadLater'").setOnClickListener(new DownloadLaterClickListener(target));
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;

  }

  /**
   * Opens the store listing for the baby app from the card's context, passing
   * "postpartum_baby_card" as the source string.
   */
  static class DownloadNowClickListener extends DebouncingOnClickListener {
    public final PostpartumBabyCard target;

    public DownloadNowClickListener(PostpartumBabyCard postpartumBabyCard) {
      this.target = postpartumBabyCard;
    }

    @Override public final void doClick(View view) {
      IntentUtils.openBabyAppInMarket(target.getContext(), "postpartum_baby_card");
    }
  }

  static class DownloadLaterClickListener extends DebouncingOnClickListener {
    public final PostpartumBabyCard target;

    public DownloadLaterClickListener(PostpartumBabyCard postpartumBabyCard) {
      this.target = postpartumBabyCard;
    }

    @Override
    public final void doClick(View view) {
      PostpartumBabyCard postpartumBabyCard = this.target;
      postpartumBabyCard.getClass();
      System.currentTimeMillis();
      throw null;
    }
  }
}
