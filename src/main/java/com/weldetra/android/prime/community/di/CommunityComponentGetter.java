/*
 * Finds the community component through the application context and fails fast when it is missing.
 */
package com.weldetra.android.prime.community.di;

import android.content.Context;
import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;

public class CommunityComponentGetter {
  public static CommunityComponent getComponent(final Context context) {
    Preconditions.checkNotNull(context);
    Context applicationContext = context.getApplicationContext();
    // The application, not the given context, must implement CommunityComponentProvider.
    Preconditions.checkState(applicationContext instanceof CommunityComponentProvider);

    return ((CommunityComponentProvider) applicationContext).getCommunityComponent();
  }

  public static CommunityComponent getComponent(final Fragment fragment) {
    // A fragment that is not yet attached has a null activity, so checkNotNull throws
    // NullPointerException.
    return getComponent(fragment.getActivity());
  }
}
