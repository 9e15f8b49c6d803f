package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import rx.functions.Action1;

/**
 * Handles each premium status emission for the wrapper.
 */
class HomeAdCardWrapper$1 implements Action1<Boolean> {
                final HomeAdCardWrapper wrapper;

                HomeAdCardWrapper$1(HomeAdCardWrapper wrapper) {
                    this.wrapper = wrapper;
                }

                @Override
                public void call(Boolean isPremium) {
                    // Acts only on a change. The starting value is false, so a first emission of
                    // false does nothing.
                    if (wrapper.isPremiumNow != isPremium) {
                        wrapper.isPremiumNow = isPremium;
                        wrapper.homeAdsCard.resetAds();
                        // Ads are reloaded only while the card is visible.
                        if (wrapper.homeAdsCard.getVisibility() == View.VISIBLE) {
                            wrapper.homeAdsCard.loadAds();
                        }
                    }
                }
            }
