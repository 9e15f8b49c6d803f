package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class SwitchToGlowCard$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SwitchToGlowCard target, Object source) {
        View view = finder.findRequiredView(source, R.id.install, "field 'install' and method 'installTapped'");
        target.install = (TextView) view;
        view.setOnClickListener(new SwitchToGlowCard$$ViewInjector$1(target));
        target.text = (TextView) finder.findRequiredView(source, com.layer.atlas.R.id.text, "field 'text'");
        // The close view only gets a click listener and no field holds it, so reset has nothing to
        // clear for it.
        finder.<View>findRequiredView(source, R.id.close, "method 'closeTapped'").setOnClickListener(new SwitchToGlowCard$$ViewInjector$2(target));
    }

    public static void reset(SwitchToGlowCard target) {
        target.install = null;
        target.text = null;
    }
}
