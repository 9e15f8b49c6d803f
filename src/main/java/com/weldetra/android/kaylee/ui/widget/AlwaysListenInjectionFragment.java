/*
 * Base fragment that logs a breadcrumb for each lifecycle callback and ties its event-bus
 * registration to its view. It registers with the shared Train in onViewCreated and unregisters in
 * onDestroyView. It tracks pause state in paused and relays activity results to its child
 * fragments. When it has a parent fragment, it sends startActivityForResult through that parent.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.trion.base.BreadcrumbLogging;
import com.weldetra.android.trion.base.DummyEvent;
import com.weldetra.android.trion.base.Train;

import java.util.List;

/**
 * Injection wrapper fragment that messes with register/unregister to train from {@link #onViewCreated}.
 * This allows it to receive events even after "onPause".
 */
public class AlwaysListenInjectionFragment extends Fragment {
  /**
   * Set in onCreate, which runs before onViewCreated and onDestroyView, so it is non-null by the
   * time register and unregister use it.
   */
  public Train train;
  /**
   * Starts true, so the fragment counts as paused until its first onResume.
   */
  public boolean paused = true;

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    BreadcrumbLogging.logBreadcrumb(this, "onActivityCreated");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Passes the result to each child that is non-null and not detached, so results for requests
    // that children started reach them.
    List<Fragment> fragments = getChildFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment != null && !fragment.isDetached()) {
          fragment.onActivityResult(requestCode, resultCode, data);
        }
      }
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    BreadcrumbLogging.logBreadcrumb(this, "onAttach");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.train = Train.getInstance();
    BreadcrumbLogging.logBreadcrumb(this, "onCreate");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    BreadcrumbLogging.logBreadcrumb(this, "onDestroy");
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Pairs with the register in onViewCreated; from here on no bus events reach this instance,
    // even if the fragment itself lives on without a view.
    train.unregister(this);
    BreadcrumbLogging.logBreadcrumb(this, "onDestroyView");
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    BreadcrumbLogging.logBreadcrumb(this, "onDetach");
  }

  public void onEvent(DummyEvent event) {
    // Intentionally empty.
  }

  @Override
  public final void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    super.onInflate(activity, attrs, savedInstanceState);
    BreadcrumbLogging.logBreadcrumb(this, "onInflate");
  }

  @Override
  public final void onLowMemory() {
    super.onLowMemory();
    BreadcrumbLogging.logBreadcrumb(this, "onLowMemory");
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
    BreadcrumbLogging.logBreadcrumb(this, "onPause");
  }

  @Override
  public void onResume() {
    super.onResume();
    paused = false;
    BreadcrumbLogging.logBreadcrumb(this, "onResume");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Lets a restored instance find isRecreated set to true in its saved bundle.
    outState.putBoolean("isRecreated", true);
    BreadcrumbLogging.logBreadcrumb(this, "onSaveInstanceState");
  }

  @Override
  public final void onStart() {
    super.onStart();
    BreadcrumbLogging.logBreadcrumb(this, "onStart");
  }

  @Override
  public final void onStop() {
    super.onStop();
    BreadcrumbLogging.logBreadcrumb(this, "onStop");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registration waits until the view exists, so a view recreated from the back stack registers
    // again after the earlier onDestroyView unregistered it.
    train.register(this);
    ViewUtil.setupView(view);
    BreadcrumbLogging.logBreadcrumb(this, "onViewCreated");
  }

  @Override
  public final void startActivityForResult(Intent intent, int requestCode) {
    // When nested, the parent fragment starts the request, so the result arrives in the parent's
    // onActivityResult; only an instance without a parent starts it itself.
    Fragment parentFragment = getParentFragment();
    if (parentFragment != null) parentFragment.startActivityForResult(intent, requestCode);
    else super.startActivityForResult(intent, requestCode);
  }
}
