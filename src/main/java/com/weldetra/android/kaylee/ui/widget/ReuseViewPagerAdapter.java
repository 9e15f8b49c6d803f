package com.weldetra.android.kaylee.ui.widget;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * Pager adapter that keeps released fragments by tag so getFragment can hand them out again
 * through dequeueFragment.
 */
public abstract class ReuseViewPagerAdapter extends PagerAdapter {

  private final FragmentManager fragmentManager;
  private FragmentTransaction transaction = null;
  /**
   * Tags of released fragments in release order. dequeueFragment takes the oldest first.
   */
  private ArrayList<String> reusableTags = new ArrayList<>();
  private Fragment currentFragment = null;

  public ReuseViewPagerAdapter(FragmentManager fm) {
      fragmentManager = fm;
  }

  public abstract Fragment getFragment(int position);

  @Override
  public void a(ViewGroup container) {
      //nothing
  }

  @Override
  public Object a(ViewGroup container, int position) {
      if (transaction == null) {
          transaction = fragmentManager.a();
      }

      Fragment fragment = getFragment(position);
      boolean reused = false;
      // A fragment whose tag is queued counts as reused. Its tag is removed here so it cannot be
      // dequeued twice.
      if (reusableTags.contains(fragment.k())) {
          reusableTags.remove(fragment.k());
          reused = true;
      }

      fragment.f(false);
      fragment.g(false);

      if (reused) {
          transaction.c(fragment);
          Timber.a("reusable fragment reused " + fragment.k(), new Object[0]);
      } else {
          // New fragments get a random UUID tag, so every tag is unique and can be tracked in
          // reusableTags.
          transaction.a(container.getId(), fragment, UUID.randomUUID().toString());
      }
      return fragment;
  }

  public Fragment dequeueFragment() {
      String tag =  reusableTags.size() > 0 ? reusableTags.get(0) : null;
      Fragment fragment = tag != null ? fragmentManager.a(tag) : null;
      // Tags whose fragment the manager no longer finds are dropped and the next tag is tried. The
      // recursion is at most as deep as the number of such tags.
      if (tag != null && fragment == null) {
          reusableTags.remove(tag);
          return dequeueFragment();
      }
      if (fragment != null) {
          Timber.a("reusable fragment dequeued " + fragment.k(), new Object[0]);
      }
      return fragment;
  }

  @Override
  public void a(ViewGroup container, int position,
                                Object object) {
      Fragment fragment = (Fragment) object;
      if (transaction == null) {
          transaction = fragmentManager.a();
      }

      transaction.b(fragment);
      // The tag is queued for reuse, and a ReusableFragment is reset at once.
      reusableTags.add(fragment.k());
      if (fragment instanceof ReusableFragment) {
          ((ReusableFragment)fragment).reset();
      }
      Timber.a("reusable fragment added: " + fragment.k(), new Object[0]);
  }

  @Override
  public void b(ViewGroup container, int position, Object object) {
      Fragment fragment = (Fragment) object;
      // Acts only when the primary fragment changes.
      if (fragment != currentFragment) {
          if (currentFragment != null) {
              currentFragment.f(false);
              currentFragment.g(false);
          }
          if (fragment != null) {
              fragment.f(true);
              fragment.g(true);
          }
          currentFragment = fragment;
      }
  }

  @Override
  public void b(ViewGroup container) {
      if (this.transaction != null) {
          this.transaction.b();
          this.transaction = null;
          this.fragmentManager.b();
      }
  }

  @Override
  public boolean a(View view, Object object) {
      return ((Fragment) object).B() == view;
  }

  @Override
  public Parcelable a() {
      // An empty Bundle: this adapter saves no page state.
      return new Bundle();
  }

  @Override
  public void a(Parcelable state, ClassLoader loader) {
      // On restore, every fragment the manager lists goes through one transaction, and the queue
      // is emptied so none of them is dequeued.
      if (state != null && fragmentManager != null) {
          Timber.d("Restoring state");
          this.transaction = fragmentManager.a();
          List<Fragment> fragments = fragmentManager.d();
          if (fragments != null) {
              for (Fragment fragment : fragments) {
                  if (fragment != null) {
                      transaction.a(fragment);
                  }
              }
          }
          transaction.b();
          transaction = null;
          reusableTags.clear();
      }
  }

  public void clearReusableTags() {
      // After this, dequeueFragment returns null until pages are released again.
      reusableTags.clear();
  }
}
