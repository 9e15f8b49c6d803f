/*
 * Header view for the sign-up flow with a message, a back button, a row of step dots and a
 * next/done label. setTotalStep rebuilds one dot per step, and setCurrentStep then marks the
 * completed dots and switches the label to done on the last step. setText instead shows a message,
 * hides the dots and shows the back button.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldetra.android.nurture.R;

import java.util.ArrayList;

public class SignUpHeader extends FrameLayout {

  public final View dotTemplate;
  public final TextView nextStepTextView;
  public final ViewGroup dotsContainer;
  public int totalSteps = 0;
  public int currentStep = 0;

  public final ArrayList<ViewGroup> dotViews = new ArrayList<>();
  public final TextView messageTextView;
  public final View backButton;

  public SignUpHeader(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    inflate(context, R.layout.sign_up_header, this);
    backButton = findViewById(R.id.back_button);
    dotsContainer = findViewById(R.id.dots);
    nextStepTextView = findViewById(R.id.next_action);
    messageTextView = findViewById(R.id.text);
    dotTemplate = findViewById(R.id.dot);
  }

  public View getBackView() {
    return backButton;
  }

  public TextView getNextStepView() {
    return nextStepTextView;
  }

  /**
   * Call setTotalStep first, because the loop reads dotViews up to totalSteps. With 4 steps and
   * currentStep 2, dots 0 and 1 are selected and the label reads next; currentStep 4 selects all
   * four and shows done.
   */
  public void setCurrentStep(int currentStep) {
    this.currentStep = currentStep;
    for (int i = 0; i < totalSteps; i++) {
      ViewGroup dot = dotViews.get(i);
      dot.setSelected(i < currentStep);
    }
    if (totalSteps == this.currentStep) {
      getNextStepView().setText(R.string.sign_up_done);
    } else {
      getNextStepView().setText(R.string.sign_up_next);
    }

  }

  public void setText(int resId) {
    messageTextView.setText(resId);
    dotsContainer.setVisibility(GONE);
    backButton.setVisibility(VISIBLE);
  }

  public void setTotalStep(int totalSteps) {
    // Removing the old dots first keeps dotViews and the container in step when this is called
    // again.
    dotsContainer.removeAllViews();
    dotViews.clear();

    this.totalSteps = totalSteps;
    for (int i = 0; i < totalSteps; i++) {
      LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      ViewGroup flowDot = (ViewGroup) inflater.inflate(R.layout.nav_dot, null);
      dotsContainer.addView(flowDot);
      dotViews.add(flowDot);
    }
  }
}
