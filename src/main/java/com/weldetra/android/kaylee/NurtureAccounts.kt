package com.weldetra.android.kaylee

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.weldetra.android.kaylee.job.SyncJob
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.AbstractAccountProvider
import com.weldetra.android.prima.AccountInfo
import com.weldetra.android.prima.App
import com.weldetra.android.prima.AppAccountManager
import java.lang.ref.WeakReference
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.home.action.AccountsUpdateListener
import rx.internal.util.ScalarSynchronousObservable
import rx.schedulers.Schedulers

/**
 * Nurture account Management class
 */
class NurtureAccounts(val context: Context) {

    val appAccountManager: AppAccountManager = AppAccountManager(context)
    val executor = ScheduledThreadPoolExecutor(1)
    var pendingRefresh: ScheduledFuture<*>? = null
    var accountsListener: OnAccountsUpdateListener? = null
    val accountManager = AccountManager.get(context)!!


    /**
     * Creates a new account and stored required information. Also schedule a work for data syncing
     *
     * @param email email address of the user
     * @param authToken auth token
     * @param fullName full name of the user
     * @param missInfo miss info flag stored in the account's user data
     * @return returns newly created [Account] object
     */
    fun createAccount(
        email: String?,
        authToken: String?,
        fullName: String?,
        missInfo: Boolean
    ): Account? {
        // Every existing account of this app is removed and the Glow account unlinked first, so
        // the app holds at most one account after this call.
        val accounts = appAccountManager.accounts
        accounts?.forEach { a -> appAccountManager.removeAccount(a) }
        unlinkAccount()


        // An empty or null email falls back to a fixed account name.
        val emmaAccountName = if (TextUtils.isEmpty(email)) "Glow Nurture" else email
        // create an account
        val mAccount = Account(emmaAccountName, appAccountManager.app.displayName)

        // put the email in the userdata of the account
        val addAccountOptions = Bundle()
        addAccountOptions.putString("email", email)
        addAccountOptions.putString("fullName", fullName)
        val accountType = 0L
        // The flag is stored as the text "0".
        addAccountOptions.putString("flag", accountType.toString())

        // No password is stored. The auth token is saved under the "weldetra.com" token type.
        appAccountManager.accountManager.addAccountExplicitly(mAccount, null, addAccountOptions)
        appAccountManager.accountManager.setAuthToken(mAccount, "weldetra.com", authToken)
        var account: Account? = null
        // The result is read back from the account list instead of returning mAccount. If nothing
        // was added, null is returned and no sync is scheduled.
        val accounts1 = appAccountManager.accounts
        if (accounts1 != null && accounts1.isNotEmpty()) {
            account = accounts1[0]
        }

        if (account != null) {
            accountManager.setUserData(account, "miss_info_key", missInfo.toString())
            scheduleSync()
        }
        return account
    }

    private fun scheduleSync() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
        // This runs every 5 hours, and only while a network is connected.
        val ageRequest = PeriodicWorkRequest.Builder(SyncJob::class.java, 5, TimeUnit.HOURS)
            .addTag("kaylee.SyncJob").setConstraints(constraints).build()
        val instance = WorkManager.getInstance(context)
        // Cancelling by tag before enqueueing keeps a single periodic sync after repeated calls.
        instance.cancelAllWorkByTag("kaylee.SyncJob")
        instance.enqueue(ageRequest)
    }

    /**
     * @return returns calling app account
     */
    fun getLinkedAccount(): Account? {
        val mAccount = findGlowAccount()
        val accountType = context.resources.getString(R.string.emma_account_type)

        val apps = ArrayList(mutableListOf(*getAppsOfAccount(mAccount)))
        // A Glow account of the Emma type that lists this app is migrated into a new account. It
        // copies the email, the token and "firstName" as the full name, with missInfo false.
        if (mAccount != null && mAccount.type == accountType && apps.indexOf("com.weldetra.android.nurture") != -1) {
            // Migrate from Emma account to Nurture Account
            val name = accountManager.getUserData(mAccount, "firstName")
            createAccount(
                accountManager.getUserData(mAccount, "email"), accountManager.peekAuthToken(
                    mAccount,
                    "weldetra.com"
                ), name, false
            )
            unlinkAccount()
        }
        var account: Account?
        var accounts = appAccountManager.accounts
        account = if (accounts != null && accounts.isNotEmpty()) {
            // The first account of this app counts as the linked one.
            accounts[0]
        } else {
            null
        }
        return account
    }

    /**
     * @param acc: account which you want to get list of apps
     * @return return list of apps linked with the given account
     */
    fun getAppsOfAccount(acc: Account?): Array<String> {
        if (acc == null) return arrayOf()
        val userData = accountManager.getUserData(acc, "apps") ?: return arrayOf()
        // Apps are stored pipe-separated. The bar is escaped because it is regex alternation.
        // Trailing empties are dropped, so "a|b|" gives [a, b], but "a||b" keeps the empty middle
        // entry.
        return userData.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    fun findGlowAccount(): Account? {
        val accounts = accountManager.getAccountsByType("Glow")
        if (accounts.isEmpty()) {
            return null
        }
        // Accounts marked "removing" are skipped. removeAccount runs asynchronously, so such an
        // account can still be listed.
        for (account in accounts) {
            val removing = accountManager.getUserData(account, "removing")
            if (removing == null) {
                return account
            }
        }
        return null
    }

    /**
     * Returns an Authentication token that this app has created.
     *
     * @return auth token
     */
    fun getAuthToken(): String? {
        val acc: Account = getLinkedAccount() ?: return null
        return accountManager.peekAuthToken(acc, "weldetra.com")
    }

    /**
     * @return if a linked account with an auth token exists
     */
    val isLinked: Boolean
        get() = getLinkedAccount() != null && !TextUtils.isEmpty(getAuthToken())

    /**
     * @return list of all account information from different apps
     */
    fun getAllAccountInfos(): ArrayList<AccountInfo> {
        val apps = arrayOf(App.EMMA, App.NOAH, App.LEXIE)
        val cr = appAccountManager.context.contentResolver
        val accountInfos = ArrayList<AccountInfo>()
        for (app in apps) {
            var c: Cursor? = null
            try {
                // A failing query or a null cursor skips that app. Columns are read by their
                // position in PROJECTION, and only columns 3 and 4 feed the result.
                c = cr.query(
                    Uri.parse(app.accountUri),
                    AbstractAccountProvider.PROJECTION,
                    null,
                    null,
                    null
                )
            } catch (ignored: Exception) {
            }
            if (c == null) continue
            while (c.moveToNext()) {
                val id = c.getInt(0)
                val token = c.getString(1)
                val type = c.getString(2)
                val name = c.getString(3)
                var fullName = c.getString(4)
                val pin = c.getInt(5)
                accountInfos.add(AccountInfo(fullName, name))
            }
            c.close()
        }
        return accountInfos
    }

    /**
     * Only one listener is kept: any earlier forwarder is unregistered first.
     */
    fun addAccountsListener(listener: AccountsUpdateListener) {
        val current = accountsListener
        if (current != null) {
            accountManager.removeOnAccountsUpdatedListener(current)
            accountsListener = null
        }

        // The listener is held weakly, so this registration does not keep it alive. With false,
        // nothing fires at registration.
        val ref = WeakReference(listener)
        val forwarder = ListenerForwarder(this, ref)
        accountsListener = forwarder
        accountManager.addOnAccountsUpdatedListener(forwarder, null, false)
    }

    /**
     * Notifies the registered listener about the current accounts off the calling thread.
     */
    fun scheduleAccountsNotify() {
        val allEmmaAccount = appAccountManager.accounts
        // The current accounts go to the forwarder, which ignores them. The registered listener
        // gets the linked account about 10 seconds later.
        ScalarSynchronousObservable(allEmmaAccount).observeOn(Schedulers.io())
            .subscribe { accounts -> accountsListener?.onAccountsUpdated(accounts) }
    }

    /**
     * Stores the miss info flag on the linked account.
     *
     * @param missInfo miss info flag
     */
    fun setMissInfo(missInfo: Boolean) {
        val account: Account = getLinkedAccount() ?: return
        // This is stored as "true" or "false".
        accountManager.setUserData(account, "miss_info_key", missInfo.toString())
    }

    class GlowApp(val name: String, val count: Int) {
        /**
         * Check the object equality
         *
         * @param obj object which needs to be compared
         * @return if the given object is equal to this instance.
         */
        override fun equals(obj: Any?): Boolean {
            return if (obj is GlowApp) {
                obj.count == count && obj.name == name
            } else super.equals(obj)
        }

        override fun toString(): String {
            // This is the same "version|name|count" format unlinkAccount parses, e.g. GlowApp("x",
            // 2) gives "1|x|2".
            return "1|" + name + "|" + count
        }
    }

    @Deprecated("")
    fun unlinkAccount() {
        var account: Account? = findGlowAccount()
        if (account == null) {
            Log.e("unlinkAccount", "no account present")
        } else {
            // This app's entry is cleared before the remaining entries are counted, so it never
            // counts itself.
            accountManager.setUserData(account, "com.weldetra.android.nurture", null)
            val apps = ArrayList(mutableListOf(*getAppsOfAccount(account)))
            if (apps.indexOf("com.weldetra.android.nurture") != -1) {
                val accounts = accountManager.getAccountsByType("Glow")
                for (a in accounts) {
                    // Marking each account before removal hides it from findGlowAccount while
                    // removal is pending.
                    accountManager.setUserData(a, "removing", "removing")
                    accountManager.removeAccount(a, null, null)
                }
            }
        }
        account = findGlowAccount()
        if (account == null) {
            Log.e("getLinkedApps", "no account present")
        }
        val apps = ArrayList<GlowApp>()
        if (account != null) {
            val apps1: Array<String> = getAppsOfAccount(account)
            for (s in apps1) {
                val app: String = accountManager.getUserData(account, s) ?: continue
                var glowApp: GlowApp? = null
                val strings = app.split("\\|".toRegex()).toTypedArray()
                // Only entries with exactly three fields and version 1 are kept. A non-numeric
                // version or count throws NumberFormatException.
                if (strings.size == 3) {
                    val version = strings[0].toInt()
                    if (version == 1) {
                        val name = strings[1]
                        val count = strings[2].toInt()
                        glowApp = GlowApp(name, count)
                    } else {
                        Log.e("GlowApp", "Reading from Unknown version")
                    }
                }
                if (glowApp != null) apps.add(glowApp)
            }
        }

        // When no other app entry remains, every Glow account is removed.
        if (apps.size == 0) {
            val accounts = accountManager.getAccountsByType("Glow")
            for (a in accounts) {
                accountManager.setUserData(a, "removing", "removing")
                accountManager.removeAccount(a, null, null)
            }
        }
    }


    /**
     * Update user information(email, fullname) of a logged in user.
     *
     * @param fullName user's full name
     * @param email user's email address
     */
    fun updateUserInfo(fullName: String?, email: String?) {
        val account = getLinkedAccount()
        if (account == null) {
            return
        }
        // Empty values are ignored and leave the stored data unchanged.
        if (!TextUtils.isEmpty(fullName)) {
            appAccountManager.accountManager.setUserData(account, "fullName", fullName)
        }
        if (!TextUtils.isEmpty(email)) {
            accountManager.setUserData(account, "email", email)
        }
    }
}
