/*
 * Binds the views of a RatingCard's layout to its fields and routes button clicks to its handlers.
 * inject looks up the two buttons and the text view in source, stores them on the target and
 * attaches debouncing click listeners that call negativeButtonClicked or positiveButtonClicked.
 * reset clears the three fields again.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class RatingCard$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, RatingCard target, Object source) {
        // findRequiredView throws if the id is absent from source. The description string names
        // the field and method for that error message.
        View view = finder.findRequiredView(source, R.id.neg, "field 'negativeButton' and method 'negativeButtonClicked'");
        target.negativeButton = (TextView) view;
        view.setOnClickListener(new NegativeButtonClickListener(target));
        view = finder.findRequiredView(source, R.id.pos, "field 'positiveButton' and method 'positiveButtonClicked'");
        target.positiveButton = (TextView) view;
        view.setOnClickListener(new PositiveButtonClickListener(target));
        // The text view is looked up by an id from com.layer.atlas.R rather than the app's own R,
        // so the card layout must contain a view with that id.
        target.text = (TextView) finder.findRequiredView(source, com.layer.atlas.R.id.text, "field 'text'");
    }

    public static void reset(RatingCard target) {
        target.negativeButton = null;
        target.positiveButton = null;
        target.text = null;
    }

    static final class NegativeButtonClickListener extends DebouncingOnClickListener {
        final RatingCard target;

        NegativeButtonClickListener(RatingCard ratingCard) {
            this.target = ratingCard;
        }

        @Override
        public void doClick(View view) {
            this.target.negativeButtonClicked();
        }
    }

    static final class PositiveButtonClickListener extends DebouncingOnClickListener {
        final RatingCard target;

        PositiveButtonClickListener(RatingCard ratingCard) {
            this.target = ratingCard;
        }

        @Override
        public void doClick(View view) {
            this.target.positiveButtonClicked();
        }
    }
}
