/*
 * Binds MedicationActivity's views after its layout is set: each required view is found by id and
 * cast into the matching field. The save layout also gets a click listener that calls onSaveClick.
 * reset clears all four fields.
 */
package com.weldetra.android.kaylee.ui.medication

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.nurture.R

class `MedicationActivity$$ViewInjector`<T : MedicationActivity> : ButterKnife.Injector<T> {
    override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
        target.customListView = finder.findRequiredView(source, R.id.custom_list,
            "field 'customListView'") as RecyclerView
        target.loadingView = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'")
        // One lookup supplies both the saveLayout field and the click target; the debouncing
        // listener ignores quick repeat taps.
        val view = finder.findRequiredView<View>(source, R.id.save_medical_list, "field 'saveLayout' and method \'onSaveClick\'")
        target.saveLayout = view as ViewGroup
        view.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(view: View) {
                target.onSaveClick()
            }
        })
        target.bottomSpace = finder.findRequiredView(source, R.id.placeholder, "field 'bottomSpace'") as Space
    }

    override fun reset(target: T) {
        target.customListView = null
        target.loadingView = null
        target.saveLayout = null
        target.bottomSpace = null
    }
}
