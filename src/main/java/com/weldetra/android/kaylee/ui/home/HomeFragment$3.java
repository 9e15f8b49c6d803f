package com.weldetra.android.kaylee.ui.home;

import android.net.Uri;
import android.view.View;

import com.weldetra.android.kaylee.link.LinkDispatcher;

class HomeFragment$3 implements View.OnClickListener {
  final HomeFragment fragment;

  HomeFragment$3(HomeFragment homeFragment) {
    fragment = homeFragment;
  }

  /**
   * The tap does nothing when fragment.isAdded() is false.
   */
  @Override public void onClick(View v) {
    if (fragment.isAdded()) {
      fragment.startActivity(LinkDispatcher.buildIntent(fragment.getActivity(), Uri.parse(HomeFragment
          .surveyUrl)));
    }
  }
}
