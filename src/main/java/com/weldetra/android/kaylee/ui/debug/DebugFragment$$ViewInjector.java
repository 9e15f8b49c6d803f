/*
 * Binds DebugFragment's listView to the view with id list when ButterKnife injects the fragment,
 * failing if that view is absent, and clears the reference again on reset.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class DebugFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DebugFragment target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'listView'");
  }

  public static void reset(DebugFragment target) {
    target.listView = null;
  }
}
