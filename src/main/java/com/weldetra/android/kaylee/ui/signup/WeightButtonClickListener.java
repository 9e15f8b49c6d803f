/*
 * Forwards a weight button click from ButterKnife's debouncing listener base to the BMI fragment's
 * weightButtonClicked, which opens the weight picker.
 */
package com.weldetra.android.kaylee.ui.signup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WeightButtonClickListener extends DebouncingOnClickListener {
    private final BMIFragment fragment;

    public WeightButtonClickListener(BMIFragment target) {
        this.fragment = target;
    }

    @Override
    public void doClick(View view) {
        fragment.weightButtonClicked();
    }
}
