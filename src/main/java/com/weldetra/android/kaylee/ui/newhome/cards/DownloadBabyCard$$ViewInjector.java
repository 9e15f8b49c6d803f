/*
 * Binds DownloadBabyCard's title, content and later-button text views and attaches click handlers.
 * The later button gets the $1 listener and the download_now view gets the $2 listener, each
 * holding the card. reset clears only the three fields and leaves the listeners attached to their
 * views.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class DownloadBabyCard$$ViewInjector<T extends DownloadBabyCard> implements ButterKnife
    .Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    target.contentView = (TextView) finder.findRequiredView(source, R.id.downloadBabyContent, "field 'contentView'");
    target.titleView = (TextView) finder.findRequiredView(source, com.facebook.R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.downloadLaterContent, "field 'laterBtn' and method 'onClickDownloadLater'");
    target.laterBtn = (TextView) view;
    view.setOnClickListener(
            new DownloadBabyCard$$ViewInjector$1(target)
            );
    // The download-now view is not kept in a field; it is looked up only so it can receive its
    // listener.
    view = finder.findRequiredView(source, R.id.download_now, "method 'onClickDownload'");
    view.setOnClickListener(
            new DownloadBabyCard$$ViewInjector$2(target)
            );
  }

  @Override public void reset(T target) {
    target.contentView = null;
    target.titleView = null;
    target.laterBtn = null;
  }

}
