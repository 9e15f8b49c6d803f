/*
 * Pushes an AccountStatus to the home screen's user manager when device accounts change, choosing
 * the code from whether any accounts exist and whether the store reports a login.
 */
package app.home.action

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import com.weldetra.android.kaylee.model.AccountStatus
import com.weldetra.android.kaylee.ui.home.HomeActivity

class AccountsUpdateListener(private val activity: HomeActivity) : OnAccountsUpdateListener {
  override fun onAccountsUpdated(accounts: Array<out Account>?) {
    if (accounts.isNullOrEmpty()) {
      activity.userManager.updateAccountStatus(AccountStatus(2))
    } else if (!activity.accountStore.isLoggedIn()) {
      activity.userManager.updateAccountStatus(AccountStatus(3))
    }
  }

}
