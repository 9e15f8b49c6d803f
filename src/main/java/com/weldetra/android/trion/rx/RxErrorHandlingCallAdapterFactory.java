/*
 * Wraps the stock RxJava call adapter factory so that the Observables it produces for Retrofit
 * service methods report failures as RetrofitException. get asks the RxJava factory first and
 * wraps its adapter, and adapt then lifts the delegate's Observable with an onErrorResumeNext
 * operator that uses a RetrofitErrorMapper for that call.
 */
package com.weldetra.android.trion.rx;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    public final RxJavaCallAdapterFactory rxJavaFactory = RxJavaCallAdapterFactory.create();

    /**
     * Instances come only from create().
     */
    private RxErrorHandlingCallAdapterFactory() {
    }

    public static RxErrorHandlingCallAdapterFactory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public final CallAdapter<?, ?> get(@NonNull Type returnType,
            @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit) {
        CallAdapter original = rxJavaFactory.get(returnType, annotations, retrofit);
        // Returning null tells Retrofit this factory cannot handle the return type, so Retrofit
        // moves on to the next registered factory.
        if (original == null) {
            return null;
        }
        return new RxCallAdapterWrapper<>(retrofit, original);
    }

    public static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        public final CallAdapter<R, Object> delegate;

        public RxCallAdapterWrapper(Retrofit retrofit,
                @NonNull CallAdapter<R, Object> delegate) {
            this.delegate = delegate;
        }

        @Override public final Type responseType() {
            // Delegating keeps the body type that Retrofit converts unchanged; only error handling
            // is added.
            return delegate.responseType();
        }

        @Override public final Object adapt(@NonNull Call<R> call) {
            Observable observable = (Observable) delegate.adapt(call);
            // Each adapted call gets its own mapper holding that call, so the resulting exception
            // can refer back to its request.
            return observable.lift(
                    new OperatorOnErrorResumeNextViaFunction<>(new RetrofitErrorMapper(this, call)));
        }
    }
}
