/*
 * Binds the three views of PhotoShowcaseActivity. inject finds each id in the source view, casts
 * the image and caption to their field types and keeps the loading view as a plain View. reset
 * nulls all three fields.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class PhotoShowcaseActivity$$ViewInjector<T extends PhotoShowcaseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source; the quoted field name only
    // appears in that error message.
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.caption, "field 'mCaptionView'");
    target.mCaptionView = finder.castView(view, com.weldetra.android.nurture.R.id.caption, "field 'mCaptionView'");
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.loading, "field 'mDeletingView'");
    target.mDeletingView = view;
  }

  @Override public void reset(T target) {
    target.mImageView = null;
    target.mCaptionView = null;
    target.mDeletingView = null;
  }
}
