/*
 * Shows a loading layout as a frameless, translucent dialog that the user cannot cancel. Its theme
 * follows the host window: the fullscreen translucent theme when the activity's window is
 * fullscreen, the plain one otherwise. It dismisses itself whenever it pauses.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.weldetra.android.nurture.R;

public class LoadingFragment extends DialogFragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCancelable(false);

    // Needs an attached activity, since onCreate reads its window flags.
    int flags = getActivity().getWindow().getAttributes().flags;
    boolean isFullScreenStyle =
        (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
    setStyle(DialogFragment.STYLE_NO_FRAME,
            isFullScreenStyle ?
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen :
                android.R.style.Theme_Translucent_NoTitleBar);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.loading, container, false);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dismissed on every pause; the state-loss variant does not throw if the host has already
    // saved its state.
    dismissAllowingStateLoss();
  }
}
