/*
 * Extends the base binding with the description text view. super binds the four shared fields
 * first, then desc is bound; reset clears both sets.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class WhichClinicFragment$$ViewInjector<T extends WhichClinicFragment> extends SingleQuestionFragment$$ViewInjector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    target.descTextView = (TextView) finder.findRequiredView(
        source, R.id.desc, "field 'descTextView'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    target.descTextView = null;
  }
}
