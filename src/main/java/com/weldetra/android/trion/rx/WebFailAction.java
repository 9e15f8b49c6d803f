/*
 * Rx error handler for web requests that shows a toast for expected failures and rethrows anything
 * else. NETWORK RetrofitExceptions show a connection error. HTTP ones, and ResponseCodeError
 * raised by WebSuccessAction, are logged and show their message, or an internal-error string when
 * the message is empty. UNEXPECTED kinds and other throwables are logged and rethrown wrapped in
 * RuntimeException. silent suppresses only the toasts, never the logging or the rethrow.
 */
package com.weldetra.android.trion.rx;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.exception.ResponseCodeError;

import rx.functions.Action1;

import timber.log.Timber;

public class WebFailAction implements Action1<Throwable> {
    public final Context context;
    public final boolean silent;

    public WebFailAction(Context context, boolean silent) {
        // The application context is kept so that the handler does not hold on to an Activity for
        // as long as it lives.
        this.context = context.getApplicationContext();
        this.silent = silent;
    }

    @Override
    public void call(Throwable throwable) {
        if (throwable instanceof RetrofitException) {
            RetrofitException exception = (RetrofitException) throwable;
            if (exception.kind == RetrofitException.Kind.NETWORK) {
                // Network failures are not logged, only shown to the user.
                if (!silent) {
                    Toast.makeText(context, R.string.server_connection_error, Toast.LENGTH_SHORT)
                            .show();
                }
            } else if (exception.kind == RetrofitException.Kind.HTTP) {
                Timber.Forest.e(exception, exception.getMessage());
                String errorMessage = exception.getMessage();
                if (!silent) {
                    if (TextUtils.isEmpty(errorMessage)) {
                        errorMessage = context.getString(R.string.server_internal_error);
                    }
                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                }
            } else {
                Timber.Forest.e(throwable, throwable.getMessage());
                // Rethrowing leaves unexpected failures unhandled here, so they propagate out of
                // this callback.
                throw new RuntimeException(throwable);
            }
        } else if (throwable instanceof ResponseCodeError) {
            // Service returned an error code
            ResponseCodeError error = (ResponseCodeError) throwable;
            Timber.Forest.e(error, error.getMessage());
            String errorMessage = error.getMessage();
            if (!silent) {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = context.getString(R.string.server_internal_error);
                }
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else {
            Timber.Forest.e(throwable, throwable.getMessage());
            throw new RuntimeException(throwable);
        }
    }
}
