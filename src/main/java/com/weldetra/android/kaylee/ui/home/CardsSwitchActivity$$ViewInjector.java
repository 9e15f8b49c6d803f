package com.weldetra.android.kaylee.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

/**
 * Binds recyclerView from R.id.cardsSwitchlist. reset clears it so the activity keeps no stale
 * view reference.
 */
public class CardsSwitchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.CardsSwitchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardsSwitchlist, "field 'recyclerView'");
    target.recyclerView = (androidx.recyclerview.widget.RecyclerView) view;
  }

  public static void reset(com.weldetra.android.kaylee.ui.home.CardsSwitchActivity target) {
    target.recyclerView = null;
  }
}
