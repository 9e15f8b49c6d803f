/*
 * Binds the export fragment's email field and image view from a source view by resource ID, and
 * clears both fields again on reset.
 */
package com.weldetra.android.kaylee.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class ExportPDFFragment$$ViewInjector<T extends ExportPDFFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the ID is not in the source, so a layout lacking either view fails
   * here at binding time rather than on first use.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, com.facebook.R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, com.facebook.R.id.image, "field 'imageView'");
  }

  @Override public void reset(T target) {
    target.email = null;
    target.imageView = null;
  }
}
