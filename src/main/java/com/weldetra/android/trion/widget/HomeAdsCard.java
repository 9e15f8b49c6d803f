package com.weldetra.android.trion.widget;

import androidx.cardview.widget.CardView;

import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;
import com.google.gson.annotations.SerializedName;
import com.squareup.pollexor.Thumbor;

public class HomeAdsCard extends CardView {
    public LinkDispatcherIntentFactory linkIntentFactory;
    public Thumbor thumbor;
    public HomeAdsCache homeAdsCache;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setHomeAdsLoadListener(HomeAdsLoadListener listener) {
    }

    protected HomeAdsCard() {
        super(null);
    }

    /**
     * Gson model: Java field names can change freely, but the SerializedName strings must match
     * the JSON keys.
     */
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

        /**
         * A missing should_show leaves this false, and a missing feature leaves that field null.
         */
        @SerializedName("should_show")
        private boolean shouldShow;

        @SerializedName("feature")
        private Feature feature;

    }

    public interface HomeAdsLoadListener {
    }

}
