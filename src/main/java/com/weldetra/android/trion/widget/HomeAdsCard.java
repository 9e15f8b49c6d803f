/*
 * Card view that fetches home ads through HomeAdsCache's provider, subscribes on the io scheduler
 * and becomes visible only when the result's should_show flag is set. Each load first cancels any
 * earlier subscription and hides the card, so an older load never changes the view. Detaching from
 * the window also cancels the load. The outcome goes to an optional HomeAdsLoadListener as show or
 * hide. homeAdsCache must be assigned before loadAds is called.
 */
package com.weldetra.android.trion.widget;

import android.content.Context;

import androidx.cardview.widget.CardView;


import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;
import com.google.gson.annotations.SerializedName;
import com.squareup.pollexor.Thumbor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeAdsCard extends CardView {
    public LinkDispatcherIntentFactory linkIntentFactory;
    public Thumbor thumbor;
    public HomeAdsCache homeAdsCache;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the load when the view leaves the window, so no callback touches a detached
        // view.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    public void setHomeAdsLoadListener(HomeAdsLoadListener listener) {
        this.listener = listener;
    }

    private HomeAdsLoadListener listener;
    private Subscription loadSubscription;

    public HomeAdsCard(Context context) {
        super(context);
    }

    /**
     * Loads the home ads the server offers and shows the card when they say so; the listener hears
     * whether it shows.
     */
    public void loadAds() {
        resetAds();
        // Results are observed on the main thread, so showAds can change visibility; an error is
        // handled by hiding the card.
        loadSubscription = homeAdsCache.provider.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<HomeAds>() {
                @Override public void call(HomeAds homeAds) {
                    // A null item or a false should_show hides the card; every emitted item sets
                    // the visibility again.
                    showAds(homeAds != null && homeAds.shouldShow);
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    showAds(false);
                }
            });
    }

    /** Drops a load in flight and hides the card until the next load. */
    public void resetAds() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        setVisibility(GONE);
    }

    public void refresh() {
        loadAds();
    }

    /**
     * Visibility is set before the listener runs, so the listener sees the card in its new state.
     */
    private void showAds(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
        if (listener != null) {
            if (show) {
                listener.onHomeAdsShow();
            } else {
                listener.onHomeAdsHide();
            }
        }
    }

    protected HomeAdsCard() {
        super(null);
    }

    public static class HomeAds {
        public class Feature {

            @SerializedName("hashtag")
            private String hashtag;

            @SerializedName("home_title")
            private String homeTitle;

            @SerializedName("home_text")
            private String homeText;

            @SerializedName("image_v2")
            private String imageUrl;

            @SerializedName("button_text")
            private String buttonText;

            @SerializedName("android_link")
            private String androidLink;

        }

        @SerializedName("should_show")
        private boolean shouldShow;

        @SerializedName("feature")
        private Feature feature;

    }

    public interface HomeAdsLoadListener {
        boolean shouldShowThisKindOfCard(String cardName);

        void onHomeAdsShow();

        void onHomeAdsHide();
    }

}
