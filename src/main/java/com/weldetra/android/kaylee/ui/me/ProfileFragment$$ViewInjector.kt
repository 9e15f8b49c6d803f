package com.weldetra.android.kaylee.ui.me

import android.view.View
import butterknife.ButterKnife
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.nurture.R

/**
 * Each listed id gets a debouncing click listener that calls the matching handler. Several
 * handlers also check ClickUtil.isClickAllowed on top of this.
 */
class `ProfileFragment$$ViewInjector`<T : ProfileFragment> : ButterKnife.Injector<T> {
  override fun inject(finder: ButterKnife.Finder, target: T, source: Any) {
    (finder.e(source, R.id.tryPremiumText, "method 'onClickTryPremium'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickTryPremium()
      }
    })
    (finder.e(source, R.id.myPremiumText, "method 'onClickMyPremium'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickMyPremium()
      }
    })
    (finder.e(source, R.id.buttonGoalViewMore, "method 'onClickMyGoalViewMore'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickMyGoalViewMore()
      }
    })
    (finder.e(source, R.id.buttonAppViewMore, "method 'onClickAppViewMore'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickAppViewMore()
      }
    })
    (finder.e(source, R.id.addPartnerView, "method 'onClickAddPartner'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickAddPartner()
      }
    })
    (finder.e(source, R.id.babyProfileView, "method 'onClickDueDateBabyProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickDueDateBabyProfile()
      }
    })
    (finder.e(source, R.id.editMyProfileView, "method 'onClickEditProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickEditProfile()
      }
    })
    (finder.e(source, R.id.healthProfileView, "method 'onClickHealthProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickHealthProfile()
      }
    })
    (finder.e(source, R.id.kickCounter, "method 'onClickKickCounter'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickKickCounter()
      }
    })
    (finder.e(source, R.id.contractionTimer, "method 'onClickContractionTimer'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickContractionTimer()
      }
    })
    (finder.e(source, R.id.exportPdfView, "method 'onExportPdfClick'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onExportPdfClick()
      }
    })
    (finder.e(source, R.id.myOffersView, "method 'onClickMyOffers'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickMyOffers()
      }
    })
    (finder.e(source, R.id.communityProfileView, "method 'onClickCommunityProfile'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickCommunityProfile()
      }
    })
    (finder.e(source, R.id.communityBookMarkView, "method 'onClickCommunityBookmarks'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickCommunityBookmarks()
      }
    })
    (finder.e(source, R.id.settingsView, "method 'openSettingActivity'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.openSettingActivity()
      }
    })
    (finder.e(source, R.id.helpCenterView, "method 'openHelpCenter'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.openHelpCenter()
      }
    })
    (finder.e(source, R.id.rateView, "method 'giveFiveStarts'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.giveFiveStarts()
      }
    })
    (finder.e(source, R.id.shareToFriendsView, "method 'shareToFriends'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.shareToFriends()
      }
    })
    (finder.e(source, R.id.checkListView, "method 'checkListClicked'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.checkListClicked()
      }
    })
    (finder.e(source, R.id.logoutView, "method 'logout'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.logout()
      }
    })
    (finder.e(source, R.id.debugView, "method 'onClickDebug'") as View).setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(view: View?) {
        target.onClickDebug()
      }
    })
  }

  /**
   * Nothing is unbound, so the listeners stay on the views until those views are discarded.
   */
  override fun reset(target: T) {
  }
}
