package com.weldetra.android.prime.community.ui.utils;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.utils.Identifiable;

/**
 * Holds the GroupPrefs created from the given activity, exposed as a public final field.
 */
public class BlacklistFilter<T extends Identifiable> {
  public final GroupPrefs groupPrefs;

  public BlacklistFilter(Context activity) {
    this.groupPrefs = new GroupPrefs(activity);
  }
}
