package com.weldetra.android.kaylee.ui.home.card;

import rx.functions.Action1;

import timber.log.Timber;

/**
 * Logs a failed premium status update. isPremiumNow keeps its last value.
 */
class HomeAdCardWrapper$2 implements Action1<Throwable> {
                final HomeAdCardWrapper wrapper;

                HomeAdCardWrapper$2(HomeAdCardWrapper wrapper) {
                    this.wrapper = wrapper;
                }

                @Override
                public void call(Throwable throwable) {
                    Timber.e(throwable, "Update premium status failed: " + throwable.getMessage());
                }
            }
