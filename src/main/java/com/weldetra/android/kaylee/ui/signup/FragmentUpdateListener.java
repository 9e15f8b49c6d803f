/*
 * Callback the fragment fires after every content refresh.
 */
package com.weldetra.android.kaylee.ui.signup;

public interface FragmentUpdateListener {

  void onFragmentUpdated();
}
