/*
 * Adapts the HomeAdsCard ad view to the HomeCard contract used by the home list. The constructor
 * injects this wrapper's fields and the ad card from the app component, then registers itself as
 * the ad card's load listener. configureWithDate starts an ad load. updatePremiumStatus watches
 * the user's plans and, when the premium state flips, resets the ads and reloads them if the card
 * is visible. That watch ends at the activity's STOP event. Several listener and interface
 * callbacks are empty.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.widget.HomeAdsCard;
import com.weldetra.android.swerve.Swerve;
import com.google.common.base.Preconditions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public class HomeAdCardWrapper implements HomeCard, HomeAdsCard.HomeAdsLoadListener {
    UserManager userManager;
    Context applicationContext;

    HomeAdsCard homeAdsCard;

    boolean isPremiumNow = false;

    public HomeAdCardWrapper(Context context) {
        // This wrapper is injected before the ad card is built, so userManager and
        // applicationContext are set first; the ad card then gets its own dependencies from the
        // same component.
        NurtureApplication.get(context).getAppComponent().inject(this);
        homeAdsCard = new HomeAdsCard(context);
        NurtureApplication.get(context).getAppComponent().inject(homeAdsCard);
        homeAdsCard.setHomeAdsLoadListener(this);
    }

    public static boolean shouldHide(SimpleDate date, Context context, UserManager userManager){
        // Hidden for a null date or any day other than today; the context and user manager
        // arguments do not affect the result.
        if(date == null) return true;

        SimpleDate today = SimpleDate.today();
        return date.compareTo(today) != 0;
    }

    @Override
    public boolean shouldShowThisKindOfCard(String cardName) {
        // For "rating" the result is RatingCard.shouldHide for today; any other name returns true.
        if("rating".equals(cardName)){
            return RatingCard.shouldHide(SimpleDate.today(), applicationContext, userManager);
        }

        return true;
    }


    public void updatePremiumStatus(UserManager userManager){
        // Each plan emission is mapped to a premium flag, bound to end at the activity's STOP
        // event, and delivered on the main thread so ad view changes run on the UI thread. The
        // cast requires the ad card's context to be a BaseActivity, or it throws
        // ClassCastException.
        Swerve.getUserPlanManager().getUserPlansObservable().map(Swerve.getUserPlanManager()::isPremiumPlan)
            .compose(((BaseActivity)getActivity()).bindUntilEvent(ActivityLifeCycleEvent.STOP))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PremiumStatusAction(this), new PremiumStatusErrorAction(this));
    }

    @Override
    public void notifyPlaceTop(boolean isTop) {

    }

    @Override
    public void stopSubscriptionIfAny() {

    }

    @Override
    public void onHomeAdsShow() {

    }

    protected final FragmentActivity getActivity() {
        // Throws IllegalStateException when the ad card was built with a context that is not a
        // FragmentActivity, such as the application context.
        Preconditions.checkState(homeAdsCard.getContext() instanceof FragmentActivity);
        return (FragmentActivity) homeAdsCard.getContext();
    }

    @Override
    public void onHomeAdsHide() {

    }


    ///////////////////////////////////////////////////////////////////////////
    //                          HomeCard                                     //
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void configureWithDate(SimpleDate focused) {
        // Every call loads ads again; nothing is cached across dates here.
        homeAdsCard.loadAds();
    }

    @Override
    public BaseCard.CardType cardType() {
        return BaseCard.CardType.ADS;
    }

    @Override
    public void prepareForReuse() {

    }

    @Override
    public View getCard() {
        return homeAdsCard;
    }

    @Override
    public boolean shouldHaveTriangleWhenOnTop() {
        return true;
    }

    static class PremiumStatusAction implements Action1<Boolean> {
        final HomeAdCardWrapper wrapper;

        PremiumStatusAction(HomeAdCardWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void call(Boolean isPremium) {
            // isPremiumNow starts false, so a first emission of false changes nothing, while a
            // first true resets the ads. Ads are reloaded only when the card is currently visible.
            if (wrapper.isPremiumNow != isPremium) {
                wrapper.isPremiumNow = isPremium;
                wrapper.homeAdsCard.resetAds();
                if (wrapper.homeAdsCard.getVisibility() == View.VISIBLE) {
                    wrapper.homeAdsCard.loadAds();
                }
            }
        }
    }

    static class PremiumStatusErrorAction implements Action1<Throwable> {
        final HomeAdCardWrapper wrapper;

        PremiumStatusErrorAction(HomeAdCardWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void call(Throwable throwable) {
            // Errors are only logged, and isPremiumNow keeps its last value.
            Timber.e(throwable, "Update premium status failed: " + throwable.getMessage());
        }
    }
}
