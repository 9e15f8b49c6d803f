/*
 * Fetches an LGP group once the host lifecycle reaches CREATED, keeps it only if the daily limit
 * is not reached and the group is still usable, and lets the caller show it later as a dialog. The
 * background loader fills pendingGroup, and tryPop reads it on the main thread, shows the dialog
 * and records today's pop date.
 */
package com.weldetra.android.kaylee.ui.lgp

import android.content.Context
import android.os.Bundle
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.weldetra.android.kaylee.api.app.AppApi
import com.weldetra.android.kaylee.model.LgpGroup
import com.weldetra.android.network.getData
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Decides whether the LGP promo dialog should be shown and shows it on request.
 */
class LgpPromoPop(
  context: Context,
  private val fragmentManager: FragmentManager,
  private val target: LgpPromoDialogFragment.Target,
  private val appApi: AppApi,
) {

  /**
   * Written only by the init loader and read by tryPop; stays null until a qualifying group
   * arrives.
   */
  private var pendingGroup: LgpGroup? = null
  private val dataStore = LgpDataStore(context.applicationContext)

  /**
   * The context must also be a LifecycleOwner, or this cast throws during construction.
   */
  private val lifecycleScope = (context as LifecycleOwner).lifecycle.coroutineScope

  init {
    lifecycleScope.launchWhenCreated {
      Timber.d("loadPop: launchWhenCreated")
      Timber.d("loadPop: LGP_PROMO_POP_CNT:${LgpDataStore.writeCount}")
      val todayPopCount = dataStore.getLgpPromoPopCntToday()
      Timber.d("loadPop: getLgpPromoPopCntToday: $todayPopCount")
      if (reachLimit()) {
        Timber.d("loadPop: none. reach limit.")
        return@launchWhenCreated
      }

      val lgpGroup = appApi.getLgpGroup().getData()
      if (lgpGroup != null
        && lgpGroup.premiumRewardsLeft > 0
        && (lgpGroup.timeExpired < 0 || lgpGroup.timeExpired > System.currentTimeMillis() / 1000)
      ) {
        pendingGroup = lgpGroup
        Timber.d("loadPop: find group $lgpGroup")
      } else {
        Timber.d("loadPop: none. lgp group unsatisfied:$lgpGroup")
      }
    }
  }

  private suspend fun reachLimit(): Boolean {
    // Any counted write stops the load before today's count is read.
    if (LgpDataStore.writeCount.get() > 0) return true

    val todayPopCount = dataStore.getLgpPromoPopCntToday()
    return todayPopCount >= POP_LIMIT
  }

  /**
   * Make sure you only call this method at a determined timing, or
   * it may pop dialog in an undesired timing.
   *
   * @return true if successfully show a dialog.
   */
  @MainThread
  fun tryPop(): Boolean {
    val lgpGroup = pendingGroup ?: run {
      Timber.d("tryPop: failed. no pending pop data")
      return false
    }
    // Showing after the state is saved would make the fragment commit throw, so the pop is refused
    // instead.
    if (fragmentManager.isStateSaved) {
      Timber.d("tryPop: failed. fragmentManager stateSaved")
      return false
    }
    val args = Bundle().apply {
      putParcelable("arg.lgp_group", lgpGroup)
      putInt("arg.owner_ordinal", target.ordinal)
    }
    val dialogFragment = LgpPromoDialogFragment().apply { arguments = args }
    dialogFragment.show(fragmentManager, "lgp_promo_dialog_fragment")
    lifecycleScope.launch {
      dataStore.setLgpPromoLastPop(SimpleDate.now())
    }

    return true
  }

  companion object {
    const val POP_LIMIT = 3
  }
}
