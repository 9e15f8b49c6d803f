/*
 * Turns any error from a Retrofit Rx observable into a RetrofitException tagged HTTP, NETWORK or
 * UNEXPECTED, which carries the failed call. RxCallAdapterWrapper installs it as the
 * onErrorResumeNext function, so it receives the original Throwable and returns a new Observable
 * that only emits the wrapped error.
 */
package com.weldetra.android.trion.rx;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeThrow;

public final class RetrofitErrorMapper implements Func1 {
    public final RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper;
    public final Call call;

    public RetrofitErrorMapper(RxErrorHandlingCallAdapterFactory.RxCallAdapterWrapper wrapper, Call call) {
        this.wrapper = wrapper;
        this.call = call;
    }

    @Override
    public final Object call(Object obj) {
        Call call = this.call;
        Throwable throwable = (Throwable) obj;
        RetrofitException actual;
        if (throwable instanceof HttpException) {
            Response response = ((HttpException) throwable).response();
            // The message is the status code and reason phrase, so 404 with "Not Found" gives "404
            // Not Found"; the extra 6 characters of capacity leave room for the code and the
            // space.
            StringBuilder builder = new StringBuilder(response.raw().message().length() + 6)
                    .append(response.code()).append(" ").append(response.raw().message());
            actual = new RetrofitException(builder.toString(), throwable,
                    RetrofitException.Kind.HTTP, call, response);
        } else if (throwable instanceof IOException) {
            // Any IOException, such as a timeout or a refused connection, counts as NETWORK and
            // carries no response.
            actual = new RetrofitException(throwable.getMessage(), throwable,
                    RetrofitException.Kind.NETWORK, call, null);
        } else {
            actual =
                    new RetrofitException(throwable.getMessage(), throwable, RetrofitException.Kind.UNEXPECTED,
                            call, null);
        }
        // The returned Observable errors as soon as it is subscribed, so the stream continues with
        // the wrapped exception in place of the original one.
        return Observable.unsafeCreate(new OnSubscribeThrow<>(actual));
    }
}
