/*
 * Binds BabyRemindCard's title view and wires its two buttons. inject looks up each required view
 * from source through the finder, stores the title in the card's titleView field, and attaches
 * debounced listeners that call the card's download or download-later method. reset clears only
 * the title reference. inject has to run before titleView is read; the card calls it from initView
 * just before setting the title text.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class BabyRemindCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.card.BabyRemindCard target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.download_baby_title, "field 'titleView'");
    View view;
    // The same local is reused for both buttons; the description string passed with each lookup
    // names the method being bound.
    view = finder.findRequiredView(source, R.id.download_now, "method 'onClickDownload'");
    view.setOnClickListener(
      new DownloadClickListener(target));

    view = finder.findRequiredView(source, R.id.download_reject, "method 'onClickDownloadLater'");
    view.setOnClickListener(
      new DownloadLaterClickListener(target));
  }

  /**
   * Only titleView is cleared, so the two button listeners stay attached and keep their reference
   * to the card.
   */
  public static void reset(BabyRemindCard target) {
    target.titleView = null;
  }

  /**
   * Keeps a strong reference to the card; DebouncingOnClickListener routes each accepted click to
   * doClick, which forwards to onClickDownload.
   */
  static final class DownloadClickListener extends DebouncingOnClickListener {
    final BabyRemindCard target;

    DownloadClickListener(BabyRemindCard target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickDownload();
    }
  }

  /**
   * Same pattern as DownloadClickListener, but forwards to onClickDownloadLater.
   */
  static final class DownloadLaterClickListener extends DebouncingOnClickListener {
    final BabyRemindCard target;

    DownloadLaterClickListener(BabyRemindCard target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickDownloadLater();
    }
  }
}
