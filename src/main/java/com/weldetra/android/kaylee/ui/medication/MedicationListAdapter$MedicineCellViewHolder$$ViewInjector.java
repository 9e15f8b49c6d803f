/*
 * Binds a medication row's name TextView and yes/no BooleanSelector by view id onto a
 * MedicineCellViewHolder, and reset clears both fields again.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.widget.BooleanSelector;

public class MedicationListAdapter$MedicineCellViewHolder$$ViewInjector<T extends MedicationListAdapter.MedicineCellViewHolder> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in the error findRequiredView raises when the
        // view is missing.
        target.medicineName = (TextView) finder.findRequiredView(source, R.id.medicine_name, "field 'medicineName'");
        target.medicineSelector = (BooleanSelector) finder.findRequiredView(source, R.id.medicine_selector, "field 'medicineSelector'");
    }

    @Override public void reset(T target) {
        target.medicineName = null;
        target.medicineSelector = null;
    }
}
