package com.weldetra.android.kaylee.ui.newhome.cards;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

/**
 * Binds the two text fields and wires the download-now and download-later clicks.
 */
public class PostpartumBabyCard$$ViewInjector<T extends PostpartumBabyCard> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The title id comes from com.facebook.R, while the other ids come from the app's R.
    target.titleView = (TextView) finder.findRequiredView(source, R.id.title, "field 'titleView'");

    target.contentView = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.downloadBabyContent, "field 'contentView'");

    finder.<android.view.View>findRequiredView(source, com.weldetra.android.nurture.R.id.download_now, "method 'onClickDownload'").setOnClickListener(new PostpartumBabyCard$$ViewInjector$1(target));
    finder.<android.view.View>findRequiredView(source, com.weldetra.android.nurture.R.id.downloadLaterContent, "method 'onClickDownloadLater'").setOnClickListener(new PostpartumBabyCard$$ViewInjector$2(target));
  }

  /**
   * Clears fields only. The click listeners stay on their views and keep a reference to the card.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.contentView = null;

  }
}
