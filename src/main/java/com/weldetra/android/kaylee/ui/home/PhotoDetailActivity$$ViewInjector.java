/*
 * Binds the photo detail layout's views into the activity's fields and attaches two listeners.
 * findRequiredView throws when an id is absent, so inject must run after the layout is set. Each
 * caption change rewrites the caption of target.photo, so photo has to be assigned before any text
 * is placed in the field. Clicks on the date view reach onClickDateSpinner through a debouncing
 * listener. reset clears only the fields and leaves the listeners on the views.
 */
package com.weldetra.android.kaylee.ui.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class PhotoDetailActivity$$ViewInjector<T extends PhotoDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'mThumbnailView'");
    target.mThumbnailView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.caption, "field 'mCaptionView' and method 'onCaptionChanged'");
    target.mCaptionView = (EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Copies the whole current text rather than the changed slice, so after each keystroke the
        // photo's caption equals the field.
        target.photo.setCaption(target.mCaptionView.getText().toString());
      }
            
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            
      @Override public void afterTextChanged(Editable s) { }
    });
    view = finder.findRequiredView(source, R.id.date, "field 'mDateSpinner' and method 'onClickDateSpinner'");
    target.mDateSpinner = (TextView) view;
    // The debouncing base ignores a click that arrives before the previous one has been handled,
    // so a rapid double tap does not call onClickDateSpinner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickDateSpinner(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.length, "field 'mLengthTextView'");
    target.mLengthTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mLoadingView = view;
  }

  @Override public void reset(T target) {
    target.mThumbnailView = null;
    target.mCaptionView = null;
    target.mDateSpinner = null;
    target.mLengthTextView = null;
    target.mLoadingView = null;
  }
}
