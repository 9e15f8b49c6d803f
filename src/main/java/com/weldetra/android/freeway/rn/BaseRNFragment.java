/*
 * Base fragment that mounts the main React Native component in a ReactRootView, using its host
 * BaseRNActivity's ReactInstanceManager, and reports visibility changes to JS as rn_page_lifecycle
 * events through RNPubSub. Subclasses supply the initial props, and the root view is unmounted
 * when the fragment is destroyed.
 */
package com.weldetra.android.freeway.rn;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.util.RNLifecycleUtil;
import com.weldetra.android.trion.base.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import app.ui.touch.TouchConsumer;

import timber.log.Timber;

public abstract class BaseRNFragment extends BaseFragment {

  public ReactRootView reactRootView;
  public BaseRNActivity rnActivity;
  @Inject public RNPubSub rnPubSub;

  @Override public void onAttach(Activity activity) {
    AndroidSupportInjection.inject(this);
    super.onAttach(activity);
    // The cast throws ClassCastException if the fragment is attached to any other kind of
    // activity.
    this.rnActivity = (BaseRNActivity) activity;
  }

  @Override
  @Nullable
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    reactRootView = new ReactRootView(rnActivity);
    // Depends on onAttach having set rnActivity, whose manager drives the root view.
    reactRootView.startReactApplication(
        rnActivity.getReactInstanceManager(), "main", getInitialProps());
    return reactRootView;
  }

  @Override public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    view.setOnTouchListener(new TouchConsumer());
  }

  @Override public void onResume() {
    super.onResume();
    // Events are sent with queueOnly true, so while no React context exists they are dropped
    // rather than queued. On resume the page counts as visible only if the fragment is not hidden.
    rnPubSub.sendEvent("rn_page_lifecycle", true, RNLifecycleUtil.buildLifecycleEvent(!isHidden(), reactRootView));
  }

  @Override public final void onPause() {
    super.onPause();
    rnPubSub.sendEvent("rn_page_lifecycle", true, RNLifecycleUtil.buildLifecycleEvent(false, reactRootView));
  }

  @Override public final void onHiddenChanged(boolean hiddenEvent) {
    super.onHiddenChanged(hiddenEvent);
    rnPubSub.sendEvent("rn_page_lifecycle", true, RNLifecycleUtil.buildLifecycleEvent(!hiddenEvent, reactRootView));
  }

  @Override public final void onDetach() {
    // Cleared so the fragment keeps no reference to the activity after detaching.
    rnActivity = null;
    super.onDetach();
  }

  @Nullable public abstract Bundle getInitialProps();

  @Override public final void onDestroy() {
    Timber.Forest.d("%s onDestory", getClass().getSimpleName());
    if (reactRootView != null) {
      Timber.Forest.d("%s onDestory unmountReactApplication", getClass().getSimpleName());
      reactRootView.unmountReactApplication();
      reactRootView = null;
    }
    super.onDestroy();
  }

  public static final int NO_FLAGS = 0;
}
