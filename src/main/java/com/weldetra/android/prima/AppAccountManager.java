/*
 * Manages this app's entries in the Android account store, always as App.KAYLEE, and reads the
 * accounts other apps share. Accounts use the app's display name as their type and keep email,
 * full name and a numeric flag as user data, with the auth token cached under a fixed token type.
 * AbstractAccountProvider reads back these same keys, so renaming one here hides that value there.
 */
package com.weldetra.android.prima;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AppAccountManager {
    public final Context context;
    public final AccountManager accountManager;
    public final App app;

    public AppAccountManager(Context context) {
        this.app = App.KAYLEE;
        this.context = context;
        this.accountManager = AccountManager.get(context);
    }

    public final Account[] getAccounts() {
        return accountManager.getAccountsByType(app.displayName);
    }

    public final void removeAccount(Account account) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            accountManager.removeAccountExplicitly(account);
        } else {
            // Before API 22, removal goes through the asynchronous call, and getResult blocks
            // until it finishes. Cancellation, I/O and authenticator failures are rethrown as
            // IllegalStateException.
            AccountManagerFuture<Boolean> future = accountManager.removeAccount(account, null, null);
            try {
                future.getResult();
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Adds an account of this app holding the email, the user's name, the flag and the auth token.
     */
    public final void addAccount(String accountName, String email, String fullName,
            String authToken, long flag) {
        Account account = new Account(accountName, app.displayName);
        Bundle userData = new Bundle();
        userData.putString("email", email);
        userData.putString("fullName", fullName);
        // The flag is stored as a decimal string that the provider parses, and an odd value keeps
        // the account out of the provider's listing.
        userData.putString("flag", String.valueOf(flag));
        // No password is saved. The account and its user data are added in one call, then the
        // token is cached so that peekAuthToken can return it.
        accountManager.addAccountExplicitly(account, null, userData);
        accountManager.setAuthToken(account, "weldetra.com", authToken);
    }

    public final void setName(Account account, String fullName) {
        accountManager.setUserData(account, "fullName", fullName);
    }

    /**
     * The accounts that the given apps share through their account providers, in the order of
     * the apps. An app that is not installed or lists no account adds nothing.
     */
    public final List<AccountInfo> getAccountInfos(App[] apps) {
        List<AccountInfo> infos = new ArrayList<>();
        for (App other : apps) {
            Cursor c = null;
            try {
                c = context.getContentResolver().query(Uri.parse(other.accountUri),
                        AbstractAccountProvider.PROJECTION, null, null, null);
            } catch (Exception ignored) {
            }
            // A failed query, such as one against a missing provider or one refused for
            // permission, is treated like a null cursor, and that app is skipped.
            if (c == null) continue;
            while (c.moveToNext()) {
                // Positions 1, 3 and 4 are email, user name and auth token in
                // AbstractAccountProvider.PROJECTION.
                infos.add(new AccountInfo(other, c.getString(1), c.getString(3), c.getString(4)));
            }
            c.close();
        }
        return infos;
    }
}
