/*
 * Binds a SwitchToGlowCard's install button and text view to its fields. It wires the install and
 * close views to installTapped and closeTapped through debouncing click listeners, and reset
 * clears the two fields.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class SwitchToGlowCard$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SwitchToGlowCard target, Object source) {
        View view = finder.findRequiredView(source, R.id.install, "field 'install' and method 'installTapped'");
        target.install = (TextView) view;
        view.setOnClickListener(new InstallClickListener(target));
        // As in the rating card, text is looked up by an id from com.layer.atlas.R.
        target.text = (TextView) finder.findRequiredView(source, com.layer.atlas.R.id.text, "field 'text'");
        // The close view is required but not stored on the card; only its click listener keeps a
        // reference to the target, and reset leaves that listener in place.
        finder.<View>findRequiredView(source, R.id.close, "method 'closeTapped'").setOnClickListener(new CloseClickListener(target));
    }

    public static void reset(SwitchToGlowCard target) {
        target.install = null;
        target.text = null;
    }

    static final class InstallClickListener extends DebouncingOnClickListener {
        final SwitchToGlowCard target;

        InstallClickListener(SwitchToGlowCard switchToGlowCard) {
            this.target = switchToGlowCard;
        }

        @Override
        public void doClick(View view) {
            this.target.installTapped();
        }
    }

    static final class CloseClickListener extends DebouncingOnClickListener {
        final SwitchToGlowCard target;

        CloseClickListener(SwitchToGlowCard switchToGlowCard) {
            this.target = switchToGlowCard;
        }

        @Override
        public void doClick(View view) {
            this.target.closeTapped();
        }
    }
}
