/*
 * Wrapping the result in a Runnable lets the GetTokenCallback run on whichever thread or executor
 * runs this task. The single String field carries either the token or the error text, depending on
 * kind.
 */
package firebase.token.callbacks;

import com.google.firebase.database.connection.ConnectionTokenProvider;

/**
 * Delivers a token string when run; kind 0 hands it to callback.onError and any other kind to onSuccess.
 */
public final class TokenCallbackTask implements Runnable {
    public final int kind;
    public final ConnectionTokenProvider.GetTokenCallback callback;
    public final String token;

    /**
     * Arguments come as callback, token, kind, while the fields store kind first.
     */
    public TokenCallbackTask(ConnectionTokenProvider.GetTokenCallback getTokenCallback, String token, int i) {
        this.kind = i;
        this.callback = getTokenCallback;
        this.token = token;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        String token = this.token;
        ConnectionTokenProvider.GetTokenCallback getTokenCallback = this.callback;
        switch (i) {
            case 0:
                getTokenCallback.onError(token);
                return;
            default:
                getTokenCallback.onSuccess(token);
                return;
        }
    }
}
