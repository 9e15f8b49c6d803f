/*
 * Acts as a row view that inflates the pregnancy history item layout into itself, binds its three
 * text views with ButterKnife and exposes the button to callers.
 */
package com.weldetra.android.kaylee.ui.me;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class PregnancyHistoryCellItemView extends LinearLayout {
    TextView title;
    TextView subtitle;
    TextView button;

    public PregnancyHistoryCellItemView(Context context) {
        super(context);
        inflate(context, R.layout.history_pregnancy_item, this);

        // Injection must follow inflate, because the views it looks up only exist once the layout
        // has been added to this view.
        ButterKnife.inject(this);
    }

    public TextView getButton() {
        return button;
    }
}
