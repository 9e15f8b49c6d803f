/*
 * Binds the four views of a SingleQuestionFragment by id onto its fields, and nulls them on reset
 * so the fragment holds no views afterwards.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class SingleQuestionFragment$$ViewInjector<T extends SingleQuestionFragment>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is not found under source.
    target.backButton = finder.findRequiredView(source, R.id.back_button, "field 'backButton'");
    target.questionTextView = (TextView) finder.findRequiredView(
        source, R.id.question, "field 'questionTextView'");
    target.answerTextView = (TextView) finder.findRequiredView(
        source, R.id.answer, "field 'answerTextView'");
    target.submitBtn = (TextView) finder.findRequiredView(
        source, R.id.submit_btn, "field 'submitBtn'");
  }

  @Override
  public void reset(T target) {
    target.backButton = null;
    target.questionTextView = null;
    target.answerTextView = null;
    target.submitBtn = null;
  }
}
