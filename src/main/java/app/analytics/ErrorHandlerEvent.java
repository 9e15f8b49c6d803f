/*
 * Acts as a shared RxJava error callback whose behaviour is picked by kind. Depending on kind,
 * call logs through Timber, prints a stack trace, posts an APIFailEvent to the default EventBus,
 * or does nothing. Each instance handles one kind for its whole life, because kind is final.
 */
package app.analytics;

import com.weldetra.android.kaylee.event.APIFailEvent;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * call gives kinds 0 to 28 their own handling.
 */
public final class ErrorHandlerEvent implements Action1<Throwable> {
    /**
     * Chosen once at construction. Values outside 0 to 28 reach the default branch and are
     * ignored.
     */
    public final int kind;

    public ErrorHandlerEvent(int i) {
        this.kind = i;
    }

    @Override
    public final void call(Throwable error) {
        // Many kinds return without touching the error, so it is dropped silently. For example,
        // kinds 0 to 4, 7, 15, 19, 22, 23, 27 and 28 all do this.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                Timber.Forest.e(error);
                return;
            case 6:
                Timber.Forest.e(error.toString());
                return;
            case 7:
                return;
            case 8:
                // Kind 8 logs a fixed debug message and does not include the error itself.
                Timber.Forest.d("queryAndRestoreAllPurchases failed");
                return;
            case 9:
                // Breaking out of the switch ends call just as a return would, since nothing
                // follows the switch. Kinds 9 and 10 therefore behave like the returning cases.
                break;
            case 10:
                Timber.Forest.e(error.toString());
                break;
            case 11:
                Timber.Forest.e(error.toString());
                return;
            case 12:
                Timber.Forest.e(error.toString());
                return;
            case 13:
                Timber.Forest.e(error, "loadChartData");
                return;
            case 14:
                Timber.Forest.e(error.toString());
                return;
            case 15:
                return;
            case 16:
                // Only kind 16 checks for null before printing. Kinds 25 and 26 call
                // printStackTrace directly.
                if (error != null) {
                    error.printStackTrace();
                }
                return;
            case 17:
                // Kinds 17, 20 and 21 all post the same APIFailEvent shape, with 0, the error and
                // true, to the default EventBus. Subscribers there see no difference between these
                // three kinds.
                EventBus.getDefault().post(new APIFailEvent(0, error, true));
                return;
            case 18:
                Timber.Forest.e("Load ads failed");
                return;
            case 19:
                return;
            case 20:
                EventBus.getDefault().post(new APIFailEvent(0, error, true));
                return;
            case 21:
                EventBus.getDefault().post(new APIFailEvent(0, error, true));
                return;
            case 22:
                return;
            case 23:
                return;
            case 24:
                Timber.Forest.e(error);
                return;
            case 25:
                error.printStackTrace();
                return;
            case 26:
                error.printStackTrace();
                return;
            case 27:
                return;
            case 28:
                return;
            default:
                return;
        }
    }

    /**
     * This constructor stores kind as well, and its other arguments are not kept.
     */
    public ErrorHandlerEvent(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData, int i) {
        this.kind = i;
    }
}
