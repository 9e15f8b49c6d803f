/*
 * Keeps this app's own account in step with a shared account-manager entry that several apps can
 * link to. The shared entry stores a "|"-separated list of linked app keys under "apps", plus
 * per-app data under each key. refreshAccount, which many public getters and setters call first,
 * copies name, email and token from that entry into a new app account through createAccount and
 * then unlinks this app, removing every shared account once no parseable app entry remains.
 * Accounts flagged "removing" are skipped when the active one is picked. Account-change callbacks
 * are debounced on a single-thread executor before the current account reaches a caller's
 * listener.
 */
package com.weldetra.android.kaylee;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.weldetra.android.kaylee.job.SyncJob;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prima.AccountInfo;
import com.weldetra.android.prima.App;
import com.weldetra.android.prima.AppAccountManager;
import com.google.common.base.Objects;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.schedulers.Schedulers;

public class NurtureAccounts {

    private AccountManager accountManager;

    private OnAccountsUpdateListener accountsListener;
    private final AppAccountManager appAccountManager;
    /**
     * A single worker thread, so debounced callbacks run one at a time in the order they fall due.
     */
    private ScheduledThreadPoolExecutor executor;
    /**
     * The debounced callback that is currently scheduled, or null; it is read and written only
     * while holding the lock on this instance.
     */
    private ScheduledFuture<Object> pendingUpdate;

    protected Context context;

    public NurtureAccounts(Context context) {
        this.context = context;
        this.appAccountManager = new AppAccountManager(context);
        this.executor = new ScheduledThreadPoolExecutor(1);
        this.accountManager = AccountManager.get(context);
    }

    /**
     * Schedules the app-wide periodic sync job; the account argument is not passed on.
     */
    private void triggerSync(Account account) {
        SyncJob.Companion.schedulePeriodicSync(context);
    }

    public void unlinkAccount() {
        Account accountToUnlink = getActiveAccount();
        if (accountToUnlink == null) {
            Log.e("unlinkAccount", "no account present");
            return;
        }

        // This clears this app's entry and drops this app from the "apps" list, leaving the
        // other linked apps in place.
        accountManager.setUserData(accountToUnlink, getAccountKey(), null);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and remove
        // would throw.
        List<String> activeApps = new ArrayList<>(Arrays.asList((getLinkedAppKeys(accountToUnlink))));

        int idx = activeApps.indexOf(getAccountKey());

        // Example: "a|com.weldetra.android.nurture|b" is rewritten as "a|b"; when the key is
        // absent, "apps" is left untouched.
        if (idx != -1) {
            activeApps.remove(idx);
            accountManager.setUserData(accountToUnlink, "apps", TextUtils.join("|", activeApps));
        }
    }

    private void removeAllAccounts() {
        for (Account currentAccount : getGlowAccounts()) {
            // The flag is set before removal so getActiveAccount skips this account even while the
            // asynchronous removeAccount call is still pending.
            accountManager.setUserData(currentAccount, "removing", "removing");
            accountManager.removeAccount(currentAccount, null, null);
        }
    }

    /**
     * Returns the first app account, after first moving data across from the shared entry when
     * that entry still lists this app's key.
     */
    private Account refreshAccount() {
        Account account = getActiveAccount();
        String glowAccountType = context.getResources().getString(R.string.emma_account_type);

        String[] linkedAppKeys = getLinkedAppKeys(account);
        List<String> activeApps = new ArrayList<>(Arrays.asList(linkedAppKeys));

        if (account != null
                && Objects.equal(account.type, glowAccountType)
                && activeApps.indexOf(getAccountKey()) != -1) {

            String glowName = accountManager.getUserData(account, "firstName");
            String glowEmail = accountManager.getUserData(account, "email");
            String glowAuthToken = accountManager.peekAuthToken(account, "weldetra.com");

            // createAccount drops any existing app accounts and unlinks this app before adding the
            // new one, so after this call the key is gone and later calls skip the migration.
            createAccount(glowEmail, glowAuthToken, glowName);
            unlinkIfNoApps();
        }

        return getAppAccount();
    }

    /**
     * Returns an empty array when there is no account or no "apps" entry, so callers can iterate
     * without null checks.
     */
    private String[] getLinkedAppKeys(Account account) {
        if (account == null) return new String[0];
        String appsString = accountManager.getUserData(account, "apps");
        if (appsString == null) return new String[0];

        return appsString.split("\\|");
    }

    /**
     * List all Glow apps linked with this account
     */
    private List<GlowApp> getLinkedApps() {
        Account account = getActiveAccount();
        if (account == null) {
            Log.e("getLinkedApps", "no account present");
        }
        return getLinkedAppsFor(account);
    }

    /**
     * Keys with no stored data, or data that GlowApp.parse rejects, are skipped; data with
     * non-numeric fields makes parse throw NumberFormatException instead.
     */
    private List<GlowApp> getLinkedAppsFor(Account account) {
        List<GlowApp> apps = new ArrayList<>();
        if (account == null) return apps;

        String[] keys = getLinkedAppKeys(account);
        List<String> activeApps = new ArrayList<>(Arrays.asList(keys));
        for (String appKey : activeApps) {
            String appInfo = accountManager.getUserData(account, appKey);
            if (appInfo == null) continue;

            GlowApp glowApp = GlowApp.parse(appInfo);

            if (glowApp != null) {
                apps.add(glowApp);
            }
        }
        return apps;
    }

    private Account getAppAccount() {
        Account[] appAccounts = appAccountManager.getAccounts();
        if (appAccounts == null || appAccounts.length == 0) {
            return null;
        }
        return appAccounts[0];
    }

    /**
     * Walks the accounts in the order the account manager returns them and picks the first without
     * a "removing" flag; returns null when all are flagged.
     */
    private Account getActiveAccount() {
        Account[] accounts = getGlowAccounts();

        if (accounts.length == 0) return null;

        // Find the first account that is not being removed
        for (Account account : accounts) {
            String removing = accountManager.getUserData(account, "removing");
            if (removing == null) {
                return account;
            }
        }

        return null;
    }

    private Account[] getGlowAccounts() {
        return accountManager.getAccountsByType("Glow");
    }

    /**
     * Removes through the app account manager rather than the shared entry; a null array is a
     * no-op.
     */
    private void removeAccounts(Account[] accounts) {
        if (accounts == null) return;
        for (Account account : accounts) {
            appAccountManager.removeAccount(account);
        }
    }

    private void onAccountCreated(Account account) {
        // A zero delay asks for the sync job to run as soon as the job scheduler allows.
        SyncJob.Companion.enqueueDelayed(context, 0L);
    }

    private String getAccountKey() {
        return "com.weldetra.android.nurture";
    }

    /*
     * Public API section
     */

    public void removeAllAccountsAsync() {
        final NurtureAccounts accounts = this;
        // getAccounts is evaluated on the calling thread when just() is built; only the removal
        // loop runs on the io scheduler.
        Observable.just(appAccountManager.getAccounts())
                .observeOn(Schedulers.io())
                .subscribe(toRemove -> accounts.removeAccounts(toRemove));
    }

    public void removeAppAccounts() {
        if (appAccountManager.getAccounts() != null) {
            for (Account account : appAccountManager.getAccounts()) {
                appAccountManager.removeAccount(account);
            }
        }
    }

    public void syncAccount() {
        Account account = refreshAccount();
        if (account == null) return;
        triggerSync(account);
    }

    public void setMissInfoPreference(boolean isEnabled) {
        Account account = refreshAccount();
        if (account == null) return;
        // Stored as the string "true" or "false", which isMissInfoEnabled parses back.
        accountManager.setUserData(account, "miss_info_key", String.valueOf(isEnabled));
    }

    /**
     * Unlink this app, and remove the accounts if no linked app remains
     */
    @Deprecated
    public void unlinkIfNoApps() {
        // Removes this app's entry first, so the count below reflects only the other apps.
        unlinkAccount();

        // If still no apps remain, sign out completely.
        if (getLinkedApps().size() == 0) {
            removeAllAccounts();
        }
    }

    public void removeAccountListener() {
        if (accountsListener == null) {
            return;
        }

        accountManager.removeOnAccountsUpdatedListener(accountsListener);
        accountsListener = null;
    }

    public void updateAccountInfo(String name, String email) {
        Account account = refreshAccount();
        if (account == null) return;

        // A null or empty value leaves the existing field unchanged; setEmail relies on this by
        // passing a null name.
        if (!TextUtils.isEmpty(name)){
            appAccountManager.setName(account, name);
        }
        if (!TextUtils.isEmpty(email)) {
            accountManager.setUserData(account, "email", email);
        }

    }

    public Account createAccount(String email, String authToken, String firstName) {
        return createAccountWithMissInfo(email, authToken, firstName, false);
    }

    public Account createAccountWithMissInfo(String email, String authToken, String firstName, boolean optOutMissInfo) {
        // Existing app accounts are removed first so that getAppAccount below returns the one just
        // added.
        removeAppAccounts();
        unlinkIfNoApps();

        // An empty or null email falls back to a fixed display name, so the account always gets a
        // non-empty name.
        String accountName = TextUtils.isEmpty(email) ? "Bloom Tracker" : email;
        appAccountManager.addAccount(accountName, email, firstName, authToken, 0L);
        Account account = getAppAccount();
        if (account != null) {
            accountManager.setUserData(account, "miss_info_key", String.valueOf(optOutMissInfo));
            onAccountCreated(account);
        }

        return account;
    }


    /**
     * Update email only.
     */
    public void setEmail(String email) {
        updateAccountInfo(null, email);
    }

    public String getEmail() {
        Account account = refreshAccount();
        if (account == null) return null;

        return accountManager.getUserData(account, "email");
    }

    public String getAuthToken() {
        Account account = refreshAccount();
        if (account == null) return null;

        return accountManager.peekAuthToken(account, "weldetra.com");
    }

    public boolean isLinked() {
        Account account = refreshAccount();
        // getAuthToken calls refreshAccount again, so a migration can happen inside either call.
        return account != null && !TextUtils.isEmpty(getAuthToken());
    }

    public boolean hasAnyAppInfo() {
        List<AccountInfo> infos = getAppAccountInfos();
        // Only the first entry is checked, so a list whose first element is null counts as having
        // no info.
        return infos.size() > 0 && infos.get(0) != null;
    }

    /**
     * Return whether the miss-info flag is set on the account; true when there is no account
     */
    public boolean isMissInfoEnabled() {
        Account account = refreshAccount();
        if (account == null) {
            return true;
        }
        // Boolean.valueOf yields true only for "true" in any case; a missing value gives false,
        // while having no account at all gives true above.
        return Boolean.valueOf(accountManager.getUserData(
                account, "miss_info_key"));
    }

    public List<AccountInfo> getAppAccountInfos() {
        List<AccountInfo> infos = appAccountManager.getAccountInfos(
                new App[]{App.EMMA, App.NOAH, App.LEXIE}
        );
        return infos;
    }

    /**
     * Set a listener to watch Account Manager events, replacing any previous one.
     */
    public void addAccountsUpdateListener(OnAccountsUpdateListener listener) {
        if (accountsListener != null) {
            removeAccountListener();
        }

        // Held weakly so this registration does not keep the caller's listener alive; once it is
        // collected, callbacks are dropped silently.
        final WeakReference<OnAccountsUpdateListener> listenerRef =
                new WeakReference<>(listener);

        accountsListener = new OnAccountsUpdateListener() {
            @Override
            public void onAccountsUpdated(Account[] ignore) {
                // The AccountManager callback may be invoked multiple times.
                // To dedupe the extra callbacks, we use a scheduled task that will execute
                // after 10s. If an event comes in in less than 10s since the previous
                // event, we reset the timer.
                synchronized (NurtureAccounts.this) {
                    if (pendingUpdate != null) {
                        // cancel(false) lets a task that is already running on the executor finish.
                        pendingUpdate.cancel(false);
                    }
                }

                // Example: events at 0s and 4s cancel the first task, and a single delivery
                // happens at 14s.
                final ScheduledFuture<Object> next = executor.schedule(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        List<Account> appAccounts = new ArrayList<>();
                        // Report the current account, if any.
                        if (getCurrentAccount(NurtureAccounts.this) != null) {
                            appAccounts.add(getCurrentAccount(NurtureAccounts.this));
                        }
                        synchronized (NurtureAccounts.this) {
                            // Cleared only when the stored future is already due, so a newer task
                            // scheduled by a later event stays in place.
                            if (pendingUpdate != null && pendingUpdate.getDelay(TimeUnit.NANOSECONDS) <= 0) {
                                pendingUpdate = null;
                            }
                        }

                        if (listenerRef.get() != null) {
                            listenerRef.get().onAccountsUpdated(
                                    appAccounts.toArray(new Account[appAccounts.size()]));
                        }
                        return null;
                    }
                }, 10L, TimeUnit.SECONDS);
                synchronized (NurtureAccounts.this) {
                    pendingUpdate = next;
                }
            }
        };
        // A null handler delivers callbacks on the main thread, and false stops an immediate call
        // with the current accounts.
        accountManager.addOnAccountsUpdatedListener(accountsListener, null, false);
    }

    /**
     * Serialized as "version|name|number", e.g. "1|app|3", which parse turns back into name "app"
     * and number 3.
     */
    public static class GlowApp {
        static int formatVersion = 1;

        private String appName;
        private int appNumber;

        private GlowApp(String name, int number) {
            appName = name;
            appNumber = number;
        }

        static GlowApp parse(String serializedString) {
            // The -1 limit keeps trailing empty fields, so "1|app|" gives three components and
            // then fails in parseInt.
            String[] components = serializedString.split("\\|", -1);
            if (components.length != 3) {
                return null;
            }

            int version = Integer.parseInt(components[0]);
            if (version != formatVersion) {
                Log.e("GlowApp", "Reading from Unknown version");
                // Entries written in any other format version are ignored rather than misread.
                return null;
            }
            String name = components[1];
            int number = Integer.parseInt(components[2]);

            return new GlowApp(name, number);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof GlowApp) {
                GlowApp ao = (GlowApp) o;
                // Two entries match only when both number and name are equal.
                return ao.appNumber == appNumber && ao.appName.equals(appName);
            }

            return super.equals(o);
        }

        @Override
        public String toString() {
            return formatVersion + "|" + appName + "|" + appNumber;
        }
    }

    /**
     * Static so the scheduled callback can trigger a refresh through the instance it captures.
     */
    static Account getCurrentAccount(NurtureAccounts instance) {
        return instance.refreshAccount();
    }

}
