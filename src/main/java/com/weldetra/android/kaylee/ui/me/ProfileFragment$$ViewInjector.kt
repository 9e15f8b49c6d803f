/*
 * Connects the clickable rows and buttons of the profile screen to handler methods on a
 * ProfileFragment, using ButterKnife's Injector contract. inject runs once per created view: for
 * each view id it looks the view up through the Finder and attaches a debouncing click listener
 * that calls one no-argument method on the target. The fragment must already hold its inflated
 * view when inject is called, because every lookup is required. Only click listeners are attached,
 * so reset has nothing to undo.
 */
package com.weldetra.android.kaylee.ui.me

import android.view.View
import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.nurture.R

/**
 * Typed on ProfileFragment subclasses so each listener can call the fragment's public handler
 * methods directly on target.
 */
class `ProfileFragment$$ViewInjector`<T : ProfileFragment> : ButterKnife.Injector<T> {
  /**
   * source is the root view handed to ButterKnife.inject in onViewCreated. The views are bound one
   * after another, so if any id is missing from the inflated layout the call stops at that view
   * and the bindings after it are never attached.
   */
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    (finder.findRequiredView(source, R.id.tryPremiumText, "method 'onClickTryPremium'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables
      // it on a posted callback, so a second tap on any bound view before that runs is dropped.
      override fun doClick(view: View?) {
        target.onClickTryPremium()
      }
    })
    (finder.findRequiredView(source, R.id.myPremiumText, "method 'onClickMyPremium'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickMyPremium()
      }
    })
    (finder.findRequiredView(source, R.id.buttonGoalViewMore, "method 'onClickMyGoalViewMore'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickMyGoalViewMore()
      }
    })
    (finder.findRequiredView(source, R.id.buttonAppViewMore, "method 'onClickAppViewMore'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickAppViewMore()
      }
    })
    (finder.findRequiredView(source, R.id.addPartnerView, "method 'onClickAddPartner'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickAddPartner()
      }
    })
    (finder.findRequiredView(source, R.id.babyProfileView, "method 'onClickDueDateBabyProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickDueDateBabyProfile()
      }
    })
    (finder.findRequiredView(source, R.id.editMyProfileView, "method 'onClickEditProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickEditProfile()
      }
    })
    (finder.findRequiredView(source, R.id.healthProfileView, "method 'onClickHealthProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickHealthProfile()
      }
    })
    (finder.findRequiredView(source, R.id.kickCounter, "method 'onClickKickCounter'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickKickCounter()
      }
    })
    (finder.findRequiredView(source, R.id.contractionTimer, "method 'onClickContractionTimer'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickContractionTimer()
      }
    })
    (finder.findRequiredView(source, R.id.exportPdfView, "method 'onExportPdfClick'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onExportPdfClick()
      }
    })
    (finder.findRequiredView(source, R.id.myOffersView, "method 'onClickMyOffers'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickMyOffers()
      }
    })
    (finder.findRequiredView(source, R.id.communityProfileView, "method 'onClickCommunityProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickCommunityProfile()
      }
    })
    (finder.findRequiredView(source, R.id.communityBookMarkView, "method 'onClickCommunityBookmarks'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickCommunityBookmarks()
      }
    })
    (finder.findRequiredView(source, R.id.settingsView, "method 'openSettingActivity'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.openSettingActivity()
      }
    })
    (finder.findRequiredView(source, R.id.helpCenterView, "method 'openHelpCenter'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.openHelpCenter()
      }
    })
    (finder.findRequiredView(source, R.id.rateView, "method 'giveFiveStarts'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.giveFiveStarts()
      }
    })
    (finder.findRequiredView(source, R.id.shareToFriendsView, "method 'shareToFriends'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.shareToFriends()
      }
    })
    (finder.findRequiredView(source, R.id.checkListView, "method 'checkListClicked'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.checkListClicked()
      }
    })
    (finder.findRequiredView(source, R.id.logoutView, "method 'logout'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.logout()
      }
    })
    (finder.findRequiredView(source, R.id.debugView, "method 'onClickDebug'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickDebug()
      }
    })
  }

  /**
   * Left empty because inject stores no view references on the target, only listeners held by the
   * views themselves.
   */
  override fun reset(target: T) {
  }
}
