/*
 * Binds the activity's symptom_list view into its recyclerView field and clears that field on
 * reset. The activity calls ButterKnife.inject after setContentView, so this lookup runs against
 * the inflated layout. It fails if the id is missing or is not a RecyclerView.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class DailyDataSymptomActivity$$ViewInjector<T extends DailyDataSymptomActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        target.recyclerView = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.symptom_list, "field 'recyclerView'"), R.id.symptom_list, "field 'recyclerView'");
    }

    @Override
    public void reset(T target) {
        target.recyclerView = null;
    }

}
