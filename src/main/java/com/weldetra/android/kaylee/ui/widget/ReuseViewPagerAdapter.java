/*
 * Pager adapter that hides pages by detaching their fragments instead of removing them, and keeps
 * their tags so later pages can reuse them. instantiateItem and destroyItem queue operations on
 * one shared transaction, begun lazily, that finishUpdate commits and runs at once. The subclass's
 * getFragment can hand back a fragment from dequeueFragment, which instantiateItem then reattaches
 * instead of adding. Saved state is always an empty Bundle.
 */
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

public abstract class ReuseViewPagerAdapter extends PagerAdapter {

  private final FragmentManager fragmentManager;
  private FragmentTransaction transaction = null;
  /**
   * Tags of detached fragments open for reuse, oldest first; dequeueFragment reads from the front.
   */
  private ArrayList<String> reusableTags = new ArrayList<>();
  private Fragment currentFragment = null;

  public ReuseViewPagerAdapter(FragmentManager fm) {
      fragmentManager = fm;
  }

  public abstract Fragment getFragment(int position);

  @Override
  public void startUpdate(ViewGroup container) {
      //nothing
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
      if (transaction == null) {
          transaction = fragmentManager.beginTransaction();
      }

      Fragment fragment = getFragment(position);
      boolean reused = false;
      // A fragment whose tag is listed was detached here, so it is reattached and its tag taken
      // off the list; any other fragment is added as new.
      if (reusableTags.contains(fragment.getTag())) {
          reusableTags.remove(fragment.getTag());
          reused = true;
      }

      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);

      if (reused) {
          transaction.attach(fragment);
          Timber.v("reusable fragment reused " + fragment.getTag(), new Object[0]);
      } else {
          // A random UUID gives each added fragment its own tag, which the reuse list relies on.
          transaction.add(container.getId(), fragment, UUID.randomUUID().toString());
      }
      return fragment;
  }

  public Fragment dequeueFragment() {
      String tag =  reusableTags.size() > 0 ? reusableTags.get(0) : null;
      Fragment fragment = tag != null ? fragmentManager.findFragmentByTag(tag) : null;
      // The tag's fragment is gone from the manager, so the stale tag is dropped and the next one
      // tried; the recursion ends when the list is empty. A found tag stays listed until
      // instantiateItem reattaches it.
      if (tag != null && fragment == null) {
          reusableTags.remove(tag);
          return dequeueFragment();
      }
      if (fragment != null) {
          Timber.v("reusable fragment dequeued " + fragment.getTag(), new Object[0]);
      }
      return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position,
                                Object object) {
      Fragment fragment = (Fragment) object;
      if (transaction == null) {
          transaction = fragmentManager.beginTransaction();
      }

      transaction.detach(fragment);
      // Reset runs while the detach is only queued, so the fragment's state is cleared before any
      // reuse.
      reusableTags.add(fragment.getTag());
      if (fragment instanceof ReusableFragment) {
          ((ReusableFragment)fragment).reset();
      }
      Timber.v("reusable fragment added: " + fragment.getTag(), new Object[0]);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
      Fragment fragment = (Fragment) object;
      if (fragment != currentFragment) {
          if (currentFragment != null) {
              currentFragment.setMenuVisibility(false);
              currentFragment.setUserVisibleHint(false);
          }
          if (fragment != null) {
              fragment.setMenuVisibility(true);
              fragment.setUserVisibleHint(true);
          }
          currentFragment = fragment;
      }
  }

  @Override
  public void finishUpdate(ViewGroup container) {
      if (this.transaction != null) {
          // Allowing state loss keeps the commit from throwing after the host saved its state;
          // executePendingTransactions applies it before the pager looks up views.
          this.transaction.commitAllowingStateLoss();
          this.transaction = null;
          this.fragmentManager.executePendingTransactions();
      }
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
      return ((Fragment) object).getView() == view;
  }

  @Override
  public Parcelable saveState() {
      return new Bundle();
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
      // Any non-null state, the empty Bundle from saveState included, removes every fragment the
      // manager holds, not only this adapter's, and forgets all reusable tags, so pages are built
      // anew.
      if (state != null && fragmentManager != null) {
          Timber.d("Restoring state");
          this.transaction = fragmentManager.beginTransaction();
          List<Fragment> fragments = fragmentManager.getFragments();
          if (fragments != null) {
              for (Fragment fragment : fragments) {
                  if (fragment != null) {
                      transaction.remove(fragment);
                  }
              }
          }
          transaction.commitAllowingStateLoss();
          transaction = null;
          reusableTags.clear();
      }
  }

  public void clearReusableTags() {
      reusableTags.clear();
  }
}
