package app.callback;

import com.weldetra.android.blurr.chat.ui.operator.OperatorCallback;

import rx.functions.Action1;

/**
 * Kinds 0 and 2 report success and ignore payload. Kind 1 and any other value cast payload to Throwable,
 * so a non-Throwable throws ClassCastException.
 */
public final class OperatorCallbackAction implements Action1 {
    public final OperatorCallback callback;
    public final int kind;

    public OperatorCallbackAction(OperatorCallback operatorCallback, int i) {
        this.kind = i;
        this.callback = operatorCallback;
    }

    @Override
    public final void call(Object payload) {
        switch (this.kind) {
            case 0:
                this.callback.onSuccess();
                return;
            case 1:
                this.callback.onError((Throwable) payload);
                return;
            case 2:
                this.callback.onSuccess();
                return;
            default:
                this.callback.onError((Throwable) payload);
                return;
        }
    }
}
