/*
 * Binds a SwitchToPostpartumCard's title and switch button to its fields and sends taps on the
 * switch button to switchTapped through a debouncing listener. reset clears both fields.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class SwitchToPostpartumCard$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SwitchToPostpartumCard target, Object source) {
        target.postpartumTitle = (TextView) finder.findRequiredView(source, R.id.postpartum_title, "field 'postpartumTitle'");
        // The required view with id change serves as both the button field and the click target;
        // if it is missing, findRequiredView throws.
        View view = finder.findRequiredView(source, R.id.change, "field 'switchButton' and method 'switchTapped'");
        target.switchButton = (TextView) view;
        view.setOnClickListener(new SwitchClickListener(target));
    }

    public static void reset(SwitchToPostpartumCard target) {
        target.postpartumTitle = null;
        target.switchButton = null;
    }

    static final class SwitchClickListener extends DebouncingOnClickListener {
        final SwitchToPostpartumCard target;

        SwitchClickListener(SwitchToPostpartumCard switchToPostpartumCard) {
            this.target = switchToPostpartumCard;
        }

        @Override
        public void doClick(View view) {
            this.target.switchTapped();
        }
    }
}
