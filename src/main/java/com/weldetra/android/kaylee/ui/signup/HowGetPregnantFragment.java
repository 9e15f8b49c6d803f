/*
 * Question screen that only supplies its own layout, fragment_sign_up_how_pregnant; other behavior
 * is inherited unchanged from SingleQuestionFragment.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.nurture.R;

public class HowGetPregnantFragment extends SingleQuestionFragment {


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_sign_up_how_pregnant, container, false);
    return view;
  }

}
