/*
 * Supplies a one-value RxJava Observable holding the result of fetching one of four fixed debug
 * hosts. kind picks the host, and the fetch uses the activity's OkHttp client.
 */
package app.debug;

import com.weldetra.android.kaylee.ui.debug.DebugActivity;

import rx.functions.Func0;
import rx.internal.util.ScalarSynchronousObservable;

public final class DebugServerRequestFunc implements Func0 {
    public final DebugActivity activity;
    /**
     * Kind 0, 1 or 2 selects one specific host. Any other value falls through to the fourth host.
     */
    public final int kind;

    public DebugServerRequestFunc(DebugActivity debugActivity, int i) {
        this.kind = i;
        this.activity = debugActivity;
    }

    @Override
    public final Object call() {
        // fetchUrl runs inside call, before the observable exists, so the request is made on
        // whichever thread invokes call. ScalarSynchronousObservable then only re-emits that
        // single finished result.
        switch (this.kind) {
            case 0:
                return ScalarSynchronousObservable.create(DebugActivity.fetchUrl(this.activity.getOkHttpClient(), "https://api.babyapp.example"));
            case 1:
                return ScalarSynchronousObservable.create(DebugActivity.fetchUrl(this.activity.getOkHttpClient(), "https://oia.babyapp.example"));
            case 2:
                return ScalarSynchronousObservable.create(DebugActivity.fetchUrl(this.activity.getOkHttpClient(), "https://babyapp.example"));
            default:
                return ScalarSynchronousObservable.create(DebugActivity.fetchUrl(this.activity.getOkHttpClient(), "https://www.babyapp.example"));
        }
    }
}
