/*
 * Extends ViewDataBinding for the profile screen's layout. The protected constructor passes the
 * binding component and root on to ViewDataBinding and stores two of the many views it receives as
 * public fields; being abstract, the class relies on a subclass for the rest of the binding work.
 */
package com.weldetra.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldetra.android.kaylee.ui.me.ProfileAdsCard;

/**
 * Base of the profile_fragment binding: takes the views ProfileFragmentBindingImpl looks up, in its
 * order, and keeps the ones the binding reads (the Me tab binds its other views itself).
 */
public abstract class ProfileFragmentBinding extends ViewDataBinding {
  /**
   * A ViewStubProxy rather than a view: the stub's layout is inflated only when the stub is, and
   * the inflated view is then reached through this proxy.
   */
  @NonNull
  public final ViewStubProxy containerBreastPump;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  protected ProfileFragmentBinding(Object _bindingComponent, View _root, ImageView actionBarAvatar,
      ImageView actionBarChat, ImageView actionBarPremiumBadge, TextView actionBarUserName,
      LinearLayout addPartnerView, TextView babyProfileView, View babyRegistryDivider,
      TextView babyRegistryName, ImageView babyRegistryReddot, RelativeLayout babyRegistryView,
      ImageView btnChatDot, TextView buttonAppViewMore, TextView buttonGoalViewMore,
      TextView communityBookMarkView, TextView communityProfileView, ProfileAdsCard containerAds,
      LinearLayout containerApps, ViewStubProxy containerBreastPump, FlexboxLayout containerGoals,
      ProfileHeaderFreeBinding containerHeaderFree, ProfileHeaderPremiumBinding containerHeaderPremium,
      TextView contractionTimer, TextView debugView, TextView editMyProfileView, TextView exportPdfView,
      TextView healthProfileCompletionRate, FrameLayout healthProfileView, TextView helpCenterView,
      TextView kickCounter, TextView logoutView, AppBarLayout meAppBar,
      CollapsingToolbarLayout collapsingToolbarLayout, TextView myPremiumText,
      NestedScrollView nestedScrollView, ImageView partnerAvatar, TextView partnerName,
      TextView rateView, TextView settingsView, TextView shareToFriendsView, Toolbar toolbar,
      TextView tryPremiumText, TextView viewCurrentStatus, TextView viewNameGoal,
      TextView viewNextStatus) {
    // The third argument is the number of observable local fields the binding tracks; 0 means this
    // binding registers none.
    super(_bindingComponent, _root, 0);
    this.containerBreastPump = containerBreastPump;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
  }
}
