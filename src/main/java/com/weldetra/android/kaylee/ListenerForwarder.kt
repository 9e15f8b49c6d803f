/*
 * Debounces account-change callbacks: each update cancels the owner's pending refresh and
 * schedules a new one ten seconds later. That refresh gathers the linked account and hands it to
 * the weakly held listener, and the owner object is the lock guarding pendingRefresh.
 */
package com.weldetra.android.kaylee

import android.accounts.Account
import android.accounts.OnAccountsUpdateListener
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import app.home.action.AccountsUpdateListener

internal class ListenerForwarder(
    val owner: NurtureAccounts,
    val listenerRef: WeakReference<AccountsUpdateListener>
) : OnAccountsUpdateListener {

    override fun onAccountsUpdated(accounts: Array<Account>?) {
        val self = arrayOfNulls<Any>(1)
        synchronized(owner) {
        owner.pendingRefresh?.cancel(true)
        owner.pendingRefresh = owner.executor.schedule(Callable<Any?> {
            val accts: MutableList<Account> = ArrayList()
            if (owner.getLinkedAccount() != null) accts.add(owner.getLinkedAccount()!!)
            synchronized(owner) {
                // Clears the field only if it still holds this task's own future, so a newer
                // scheduled refresh is kept.
                if (owner.pendingRefresh === self[0]) owner.pendingRefresh = null
            }
            val listener: AccountsUpdateListener? = listenerRef.get()
            listener?.onAccountsUpdated(accts.toTypedArray())
            null
        }, 10, TimeUnit.SECONDS)
        // Set while still holding the lock, so the task's identity check above can't read it
        // before it is stored.
        self[0] = owner.pendingRefresh
        }
    }
}
