/*
 * Exposes this app's accounts to other apps as a read-only table, with subclasses supplying the
 * AppAccountManager whose system account store is read. query builds one row per listed account
 * with whichever columns were requested, reading names, user data and cached tokens. insert,
 * update, delete and getType do nothing.
 */
package com.weldetra.android.prima;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public abstract class AbstractAccountProvider extends ContentProvider {

    /**
     * AppAccountManager.getAccountInfos reads columns 1, 3 and 4 of this projection by position as
     * email, user name and auth token, so reordering these entries breaks that reader.
     */
    public static final String PROJECTION[] = { "appId", "email", "accountName", "userName", "authToken", "version" };

    public abstract AppAccountManager getAccountManager();

    @Nullable
    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public final Cursor query(Uri uri, final String[] projection, String selection, String[] selectionArgs, String orderBy) {
        AppAccountManager accountManager = getAccountManager();

        final Account[] accounts = accountManager.getAccounts();
        // A null projection returns every default column. A requested name outside the known set
        // still gets a column, filled with null.
        String columns[] = projection != null ? projection : PROJECTION;
        MatrixCursor cursor = new MatrixCursor(columns, accounts.length);
        for (Account account : accounts) {
            AccountManager systemAccountManager = accountManager.accountManager;
            String flagValue = systemAccountManager.getUserData(account, "flag");
            // A missing or empty flag counts as 0, so the account is listed, while a non-numeric
            // flag makes parseLong throw. For example, flag "3" gives 3 & 1 = 1 and the account is
            // skipped, while "2" gives 0 and it is listed.
            final long flag = TextUtils.isEmpty(flagValue) ? 0L : Long.parseLong(flagValue);
            // Accounts whose flag has bit 1 set are not listed.
            if ((flag & 1L) > 0) {
                continue;
            }
            int nCol = columns.length;
            Object rowValues[] = new Object[nCol];
            for (int i = 0; i < nCol; i++) {
                String columnName = columns[i];
                Object value;
                switch (columnName) {
                    case "appId":
                        // appId carries the managing app's numeric code, which is 2 for KAYLEE,
                        // the app AppAccountManager is built for.
                        value = accountManager.app.code;
                        break;
                    case "email":
                        value = systemAccountManager.getUserData(account, "email");
                        break;
                    case "accountName":
                        value = account.name;
                        break;
                    case "userName":
                        value = systemAccountManager.getUserData(account, "fullName");
                        break;
                    case "authToken":
                        // peekAuthToken returns the token already cached for this type without
                        // prompting the user, or null if none is stored.
                        value = account != null ? systemAccountManager.peekAuthToken(account, "weldetra.com") : null;
                        break;
                    case "version":
                        value = 1;
                        break;
                    default:
                        value = null;
                        break;
                }
                rowValues[i] = value;
            }
            cursor.addRow(rowValues);
        }
        return cursor;
    }

    @Nullable
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {

        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
