package com.weldetra.android.prima;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Build;
import android.support.v4.media.session.d;

import java.io.IOException;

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
        if (Build.VERSION.SDK_INT >= 22) {
            d.e(accountManager, account);
        } else {
            AccountManagerFuture<Boolean> future = accountManager.removeAccount(account, null, null);
            try {
                future.getResult();
            } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
