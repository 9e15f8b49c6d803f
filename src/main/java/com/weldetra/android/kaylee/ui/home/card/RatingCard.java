/*
 * Shows a home-screen card that asks whether the user enjoys the app, then leads either to a store
 * rating or to emailing feedback. A three-value Stage drives it: the first answer moves from
 * STAGE_INIT to STAGE_RATE or STAGE_FEEDBACK, the second answer acts and calls dismissCard, and
 * refresh rewrites the texts after each click. dismissCard hides the card, stores the dismissal in
 * preferences and reports one of four dismissal codes to the server through userClient. The card
 * is shown only for today's date and only when RatingUtil allows it.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.user.UserClient;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.DebugPref;
import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.kaylee.ui.widget.EmailUsHelper;
import com.weldetra.android.kaylee.utils.ClickUtil;
import com.weldetra.android.kaylee.utils.Feature;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.kaylee.utils.RatingUtil;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.google.common.base.Preconditions.checkNotNull;

public class RatingCard extends BaseCard {
    /**
     * Dismissal codes sent to userClient.dismissRating. Each matches one second-stage answer: yes
     * or no in STAGE_RATE, and yes or no in STAGE_FEEDBACK.
     */
    private static final int RATING_YES   = 1;
    private static final int RATING_NO    = 2;
    private static final int FEEDBACK_YES = 3;
    private static final int FEEDBACK_NO  = 4;

    enum Stage {STAGE_INIT, STAGE_RATE, STAGE_FEEDBACK}

    TextView negativeButton;
    TextView positiveButton;
    TextView text;

    PregnancyStatusManager pregnancyStatusManager;
    UserClient userClient;
    EmailUsHelper emailUsHelper;
    /**
     * Kept per instance and not reset by dismissCard, so an answered card stays in its last stage
     * until a new instance is created.
     */
    private Stage stage = Stage.STAGE_INIT;

    public RatingCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingCard(Context context) {
        super(context);
    }

    public RatingCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override int layoutResourceID() {
        return R.layout.card_rating;
    }

    @Override protected void initView(Context context) {
        super.initView(context);
        // Dependency injection runs here, before view binding, and fills the fields that
        // configureWithDate and the click handlers read.
        NurtureApplication.get(this).getComponent().inject(this);
        if (Feature.isPreLollipop()) {
            setCardBackgroundColor(getResources().getColor(com.weldetra.android.prima.R.color.white));
        }
        ButterKnife.inject(this);
    }

    public static boolean shouldHide(SimpleDate date, Context context,
                                     @SuppressWarnings("UnusedParameters") UserManager userManager) {
        // Any null or non-today date hides the card; for example, yesterday's date returns true
        // even if RatingUtil would allow the prompt. The userManager argument is not read.
        if (date == null || !SimpleDate.today().equals(date) ||
            !RatingUtil.shouldShowRating(context)) {
            return true;
        }
        //noinspection RedundantIfStatement
        return false;
    }

    @Override public void configureWithDate(SimpleDate date) {
        // dismissCard calls this with a null date, which always yields hidden and skips the
        // impression log.
        boolean shouldHide = shouldHide(date, applicationContext, userManager);

        if (!shouldHide) {
            HashMap<String, String> eventProperties = new HashMap<>();
            // current_status is the status enum's ordinal as a string; for example, the third
            // constant is sent as "2".
            eventProperties.put("current_status", userManager.getPregnancyStatus().ordinal() + "");
            Blaster.logEvent("android page impression - home rate card", eventProperties);
        }

        setVisibility(shouldHide ? View.GONE : View.VISIBLE);
    }

    @Override public CardType cardType() {
        return CardType.RATING;
    }

    @SuppressWarnings("unused")
    public void negativeButtonClicked() {
        // ClickUtil gates each click before the stage changes, so a rejected click leaves the
        // stage and texts untouched.
        if (!ClickUtil.isClickAllowed()) return;

        // From STAGE_INIT this only advances the stage. In the other stages it ends the flow with
        // RATING_NO or FEEDBACK_NO.
        switch (stage) {
            case STAGE_INIT:
                Blaster.logEvent("android button clicked - home rate not enjoy");
                stage = Stage.STAGE_FEEDBACK;
                break;
            case STAGE_FEEDBACK:
                Blaster.logEvent("android button clicked - home rate not feedback");
                dismissCard(FEEDBACK_NO);
                break;
            case STAGE_RATE:
                Blaster.logEvent("android button clicked - home rate not rate");
                dismissCard(RATING_NO);
                break;
        }
        refresh();
    }

    @SuppressWarnings("unused")
    public void positiveButtonClicked() {
        if (!ClickUtil.isClickAllowed()) return;

        switch (stage) {
            case STAGE_INIT:
                Blaster.logEvent("android button clicked - home rate enjoy");
                stage = Stage.STAGE_RATE;
                break;
            case STAGE_FEEDBACK:
                Blaster.logEvent("android button clicked - home rate feedback");
                sendFeedback();
                break;
            case STAGE_RATE:
                Blaster.logEvent("android button clicked - home rate rate");
                goRating();
                break;
        }
        refresh();
    }

    /**
     * Rewrites only the three texts from stage and does not touch visibility, so after a dismissal
     * it updates a card that is already gone.
     */
    private void refresh() {
        switch (stage) {
            case STAGE_INIT:
                text.setText(R.string.rate_card_enjoy);
                negativeButton.setText(R.string.rate_card_notreally);
                positiveButton.setText(R.string.rate_card_yes);
                break;
            case STAGE_FEEDBACK:
                text.setText(R.string.rate_card_feedback);
                negativeButton.setText(R.string.rate_card_nothanks);
                positiveButton.setText(R.string.rate_card_oksure);
                break;
            case STAGE_RATE:
                text.setText(R.string.rate_card_rating);
                negativeButton.setText(R.string.rate_card_nothanks);
                positiveButton.setText(R.string.rate_card_oksure);
                break;
        }
    }

    private void goRating() {
        // checkNotNull throws before anything is recorded when the card is not attached to an
        // activity.
        Activity activity = checkNotNull(getActivity());
        // The rating time is stored before the store opens, and the card is then dismissed with
        // RATING_YES.
        new RatingPref(NurtureApplication.getAppContext()).setHaveRated(TimeUtil.now());
        IntentUtils.openOwnMarket(activity, "home");
        dismissCard(RATING_YES);
    }

    private void sendFeedback() {
        emailUsHelper.emailUs(getActivity());
        dismissCard(FEEDBACK_YES);
    }

    private void dismissCard(int dismissalType) {
        // The card is hidden first; the preference writes and the server call follow.
        configureWithDate(null);
        // The prompt-dismissed flag is set on every dismissal type, including feedback and
        // declines.
        new RatingPref(getActivity()).setPromptDismissed(true);
        new DebugPref(getActivity()).setRatingDismissed(false);
        // The server call runs asynchronously. Failures are ignored, and on a response only an
        // error body is closed; the success body is not read.
        userClient.dismissRating(dismissalType, new Callback<NurtureDictionaryResponse>() {
            @Override
            public void onResponse(Call<NurtureDictionaryResponse> call,
                                   Response<NurtureDictionaryResponse> response) {
                // Closes what response.errorBody() returns, and only when it is present.
                if (response != null && response.errorBody() != null) {
                    response.errorBody().close();
                }
            }

            @Override
            public void onFailure(Call<NurtureDictionaryResponse> call,
                                  Throwable t) {

            }
        });
    }

}
