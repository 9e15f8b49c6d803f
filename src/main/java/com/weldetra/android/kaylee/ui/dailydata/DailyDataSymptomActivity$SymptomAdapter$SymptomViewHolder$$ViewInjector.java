/*
 * Fills a symptom row holder's icon, description, check and selector fields. It also wires clicks
 * on the check view and the severity selector to the holder's onCheckClicked and
 * onSeveritySelectorClicked methods. Each click goes through a DebouncingOnClickListener, which
 * drops repeated clicks in quick succession. The holder's constructor calls ButterKnife.inject
 * before it touches these fields. reset nulls the four fields but leaves the click listeners
 * attached to the views.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.SymptomSeveritySelector;
import com.weldetra.android.nurture.R;

public class DailyDataSymptomActivity$SymptomAdapter$SymptomViewHolder$$ViewInjector<T extends DailyDataSymptomActivity.SymptomAdapter.SymptomViewHolder>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.viewIcon = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.viewIcon, "field 'viewIcon'"), R.id.viewIcon, "field 'viewIcon'");
        target.viewDesc = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.viewDesc, "field 'viewDesc'"), R.id.viewDesc, "field 'viewDesc'");
        View view;
        // viewCheck is kept as a plain View, so no cast is needed. The same lookup supplies both
        // the field and the click target.
        view = (View)finder.findRequiredView(source, R.id.viewCheck, "field 'viewCheck' and method 'onCheckClicked'");
        target.viewCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckClicked();
            }
        });
        view = (View)finder.findRequiredView(source, R.id.viewSelector, "field 'selector' and method 'onSeveritySelectorClicked'");
        target.selector = (SymptomSeveritySelector) finder.castView(view, R.id.viewSelector, "field 'selector'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeveritySelectorClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.viewIcon = null;
        target.viewDesc = null;
        target.viewCheck = null;
        target.selector = null;
    }

}
