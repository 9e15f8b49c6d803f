package com.weldetra.android.trion.rx;

import retrofit2.Call;
import retrofit2.Response;

public class RetrofitException extends RuntimeException {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /** Identifies the event kind which triggered a {@link RetrofitException}. */
    public enum Kind {
        /** An IOException occurred while communicating to the server. */
        NETWORK,
        /** An HTTP error response was received from the server. */
        HTTP,
        /** Any other error while executing a request. */
        UNEXPECTED
    }

    public final Kind kind;
    public final Response<?> response;
    public final Call<?> call;

    /**
     * response is null for the NETWORK and UNEXPECTED kinds.
     */
    public RetrofitException(String message, Throwable cause, Kind kind,
            Call call, Response response) {
        super(message, cause);
        this.call = call;
        // call is dereferenced here, so it must not be null.
        call.request().url().toString();
        this.response = response;
        this.kind = kind;
    }
}
