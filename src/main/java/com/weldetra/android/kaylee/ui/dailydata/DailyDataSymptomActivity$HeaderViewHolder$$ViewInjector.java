/*
 * Finds the header row's title view and right-hand label and stores them on the holder;
 * findRequiredView fails if either id is missing from the row layout. The title id is taken from a
 * different R class than header_right. reset sets both fields back to null.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;
import com.weldetra.android.kaylee.ui.widget.AutoTooltipTextView;

public class DailyDataSymptomActivity$HeaderViewHolder$$ViewInjector<T extends DailyDataSymptomActivity.HeaderViewHolder>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.titleView = (AutoTooltipTextView) finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
        target.headerRight = (TextView) finder.castView((View)finder.findRequiredView(source, com.weldetra.android.nurture.R.id.header_right, "field 'headerRight'"), com.weldetra.android.nurture.R.id.header_right, "field 'headerRight'");
    }

    @Override
    public void reset(T target) {
        target.titleView = null;
        target.headerRight = null;
    }

}
