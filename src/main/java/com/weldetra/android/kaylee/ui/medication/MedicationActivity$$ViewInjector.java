/*
 * Binds views from the medication list layout to MedicationActivity's fields by id, and routes
 * clicks on the save bar to the activity's onSaveClick. inject must run after the layout is set so
 * the ids can be found. reset clears the four bound fields so the activity stops holding the
 * views.
 */
package com.weldetra.android.kaylee.ui.medication;

import android.view.View;
import android.view.ViewGroup;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.nurture.R;

public class MedicationActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.medication.MedicationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView is the ButterKnife lookup for a required view; castView then narrows it to
    // the field type, and the quoted text names the field when either step fails.
    target.customListView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.custom_list, "field 'customListView'"), R.id.custom_list, "field 'customListView'");
    target.loadingView = (View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    View view;
    // One lookup serves both the saveLayout field and the click binding, so the listener is
    // attached to the same view that is stored.
    view = (View) finder.findRequiredView(source, R.id.save_medical_list, "field 'saveLayout' and method 'onSaveClick'");
    target.saveLayout = (ViewGroup) finder.castView(view, R.id.save_medical_list, "field 'saveLayout'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive right after one it
    // has just handled, so a quick double tap on save calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.bottomSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.placeholder, "field 'bottomSpace'"), R.id.placeholder, "field 'bottomSpace'");
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the save view.
   */
  @Override public void reset(T target) {
    target.customListView = null;
    target.loadingView = null;
    target.saveLayout = null;
    target.bottomSpace = null;
  }
}
