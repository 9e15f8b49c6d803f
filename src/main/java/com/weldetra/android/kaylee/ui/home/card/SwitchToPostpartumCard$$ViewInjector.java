package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class SwitchToPostpartumCard$$ViewInjector {
    /**
     * Binds the title, plus the change view both as switchButton and as the click target for
     * switchTapped.
     */
    public static void inject(ButterKnife.Finder finder, SwitchToPostpartumCard target, Object source) {
        target.postpartumTitle = (TextView) finder.findRequiredView(source, R.id.postpartum_title, "field 'postpartumTitle'");
        View view = finder.findRequiredView(source, R.id.change, "field 'switchButton' and method 'switchTapped'");
        target.switchButton = (TextView) view;
        view.setOnClickListener(new SwitchToPostpartumCard$$ViewInjector$1(target));
    }

    /**
     * Only the fields are cleared; the click listener stays on the change view.
     */
    public static void reset(SwitchToPostpartumCard target) {
        target.postpartumTitle = null;
        target.switchButton = null;
    }
}
