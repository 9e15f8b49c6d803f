/*
 * Binds the content text view of a DownloadBabyCard and wires its two buttons to the card's
 * download and download-later handlers. Both listeners extend ButterKnife's debouncing click
 * listener, so a rapid second tap is dropped before it reaches the card. reset clears only the
 * text view; the click listeners stay attached to the buttons.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DownloadBabyCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.card.DownloadBabyCard target, Object source) {
    View view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.download_baby_content, "field 'contentView'");
    target.contentView = (android.widget.TextView) view;
    // The button views are not stored; only a listener holding the card is attached to each.
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.download_now, "method 'onClickDownload'");
    view.setOnClickListener(new DownloadClickListener(target));
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.download_later, "method 'onClickDownloadLater'");
    view.setOnClickListener(new DownloadLaterClickListener(target));
  }

  public static void reset(com.weldetra.android.kaylee.ui.home.card.DownloadBabyCard target) {
    target.contentView = null;
  }

  /**
   * Each listener holds a strong reference to the card for as long as the button keeps the
   * listener.
   */
  static final class DownloadClickListener extends DebouncingOnClickListener {
    final DownloadBabyCard card;

    DownloadClickListener(DownloadBabyCard card) {
      this.card = card;
    }

    @Override public void doClick(View view) {
      card.onClickDownload();
    }
  }

  static final class DownloadLaterClickListener extends DebouncingOnClickListener {
    final DownloadBabyCard card;

    DownloadLaterClickListener(DownloadBabyCard card) {
      this.card = card;
    }

    @Override public void doClick(View view) {
      card.onClickDownloadLater();
    }
  }
}
