/*
 * Binds the prompt text view and wires the download and later buttons to onClickDownload and
 * onClickDownloadLater through DebouncingOnClickListener, which drops a repeat click fired right
 * after the first. reset clears only contentView, so the click listeners stay on the views.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class PostpartumBabyCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostpartumBabyCard target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.download_baby_content, "field 'contentView'");
    target.contentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.download_now, "method 'onClickDownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickDownload();
        }
      });
    view = finder.findRequiredView(source, R.id.download_later, "method 'onClickDownloadLater'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClickDownloadLater();
        }
      });
  }

  public static void reset(PostpartumBabyCard target) {
    target.contentView = null;
  }
}
