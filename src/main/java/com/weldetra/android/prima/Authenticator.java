/*
 * Plugs an account type into the Android account framework while supporting almost nothing: adding
 * an account and confirming credentials both return a null bundle, and every other callback throws
 * UnsupportedOperationException. Each override is final, so a subclass cannot change these
 * answers.
 */
package com.weldetra.android.prima;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

public class Authenticator extends AbstractAccountAuthenticator {
    public Authenticator(Context context) {
        super(context);
    }

    /**
     * Returns no bundle, so no account is created, and the response object passed in is never
     * used.
     */
    @Override public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
            String authTokenType, String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        return null;
    }

    @Override public final Bundle confirmCredentials(AccountAuthenticatorResponse response,
            Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

    /**
     * The remaining callbacks, from here down, throw an unchecked exception instead of answering
     * through the response, so a caller that reaches any of them gets an exception back.
     */
    @Override public final Bundle editProperties(AccountAuthenticatorResponse response,
            String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override public final Bundle getAuthToken(AccountAuthenticatorResponse response,
            Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override public final String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override public final Bundle hasFeatures(AccountAuthenticatorResponse response,
            Account account, String[] features) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }

    @Override public final Bundle updateCredentials(AccountAuthenticatorResponse response,
            Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        throw new UnsupportedOperationException();
    }
}
