/*
 * Binds the fragment's recycler view field and makes the add button call onAddClick through a
 * debouncing listener. reset clears only the view field, because the button is never stored.
 */
package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weldetra.android.kaylee.ui.widget.PinnedSectionRecyclerView;
import com.weldetra.android.nurture.R;

public class ChecklistFragment$$ViewInjector<T extends ChecklistFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pinnedSectionRecyclerView, "field 'pinnedSectionRecyclerView'");
    target.pinnedSectionRecyclerView = (PinnedSectionRecyclerView) finder.castView(view, R.id.pinnedSectionRecyclerView, "field 'pinnedSectionRecyclerView'");
    // The add view is fetched only to attach its listener, so reset has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.addChecklist, "method 'addChecklist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAddClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.pinnedSectionRecyclerView = null;
  }
}
