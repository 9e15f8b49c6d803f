/*
 * Shows the day's poll topic as a home card and lets the user vote on it. configureWithDate hides
 * the card, checks the poll pref, then fetches the topic on an io thread and hands it to setTopic
 * on the main thread; setTopic posts onTopicLoaded, which fills the title, votes and stats or
 * keeps the card hidden when the topic is null. A vote from votesView goes through onVoteOption,
 * which sends it on an io thread behind a progress dialog and, on success, posts PollCardVoted on
 * train; onPollCardVoted matches the topic id and afterVoteSuccess redraws the counts. Loading and
 * voting share loadSubscription, and each calls stopSubscriptionIfAny before reassigning it.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.fragment.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.event.daily.PollCardVoted;
import com.weldetra.android.kaylee.model.DailyPollManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.DebugPref;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.ui.customizeview.VotesView;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 每日话题
 */
public class PollCard extends TitledCard
        implements VotesView.OnVoteListener {
    public static final String TAG = "PollCard";
    Train train;
    GroupService groupService;
    DailyPollManager dailyPollManager;
    TextView titleView;
    VotesView votesView;
    TextView actionView;
    View redMoreButton;
    Topic topic;
    private ProgressDialog dialog;

    public PollCard(Context context) { super(context); }
    public PollCard(Context context, AttributeSet attrs) { super(context, attrs); }
    public PollCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views are bound first and the injected fields filled second; configureWithDate and
     * onVoteOption dereference dailyPollManager, groupService and train, so they rely on this
     * having run.
     */
    @Override protected void initView(Context context) {
        super.initView(context);
        ButterKnife.inject(this);
        NurtureApplication.from(this).getComponent().inject(this);
    }

    @Override public CardType cardType() {
        return CardType.POLL;
    }

    @Override public void configureWithDate(SimpleDate date) {
        stopSubscriptionIfAny();

        // The card stays hidden until a topic arrives, and with the pref off it is never shown for
        // this date.
        setVisibility(GONE);

        if (!new AppPrefs(getActivity()).isPollCardOn()) {
            return;
        }

        // The fetch runs on the io scheduler and both callbacks run on the main thread, where
        // touching views is allowed.
        loadSubscription = dailyPollManager.getDailyPoll(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Topic>() {
                    @Override public void call(Topic topic) {
                        onLoadSucceed(topic);
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable e) {
                        onLoadFail(e);
                    }
                });
    }

    final void onLoadSucceed(Topic t) {
        setTopic(t);
    }

    /**
     * A failed load is handled like "no poll today": the card is hidden and the error only logged.
     */
    final void onLoadFail(Throwable e) {
        setTopic(null);
        Timber.e(e, "get daily poll failed: " + e.getMessage());
    }

    @Override
    int contentLayoutResourceID() {
        return R.layout.card_daily_poll;
    }

    @Override
    String getTitle() {
        return getResources().getString(R.string.daily_poll);
    }

    @Override
    boolean showCollapseButton() {
        return false;
    }

    /**
     * Posting to the view's queue runs onTopicLoaded on the UI thread after the current pass,
     * whichever thread calls this; the final copy lets the Runnable capture t.
     */
    public void setTopic(Topic t) {
        final Topic tt = t;
        post(new Runnable() {
            @Override
            public void run() {
                onTopicLoaded(tt);
            }
        });
    }

    public void showProgressDialog() {
        // The last argument makes the dialog non-cancelable, so it stays up until the vote's
        // success or error callback dismisses it.
        dialog = ProgressDialog.show(getContext(), null, null, false);
    }
    public void dismissProgressDialog() {
        if(dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    @Override
    public void onVoteOption(final PollOption option) {
        new DebugPref(getActivity()).setDailyPollDebugFlag(false);

        stopSubscriptionIfAny();

        showProgressDialog();
        // defer delays the request until subscription, so the blocking execute call runs on the io
        // scheduler, not the caller's thread.
        loadSubscription = Observable.defer(new Func0<Observable<JsonResponse>>() {
            @Override public Observable<JsonResponse> call() {
                Observable<JsonResponse> o = null;
                try {
                    // Reads the topic field at subscribe time, so it uses whatever topic the card
                    // last loaded.
                    JsonResponse body = groupService.votePoll(
                            topic.getId(), option.getIndex()).execute().body();
                    // Only a non-null body with rc 0 counts as success; an empty body or, say, rc
                    // 1 becomes an IOException, so the error branch dismisses the dialog and logs.
                    o = body != null && body.getRc() == 0 ? Observable.just(body)
                            : Observable.<JsonResponse>error(new IOException("vote poll refused"));
                } catch (IOException e) { e.printStackTrace(); o = Observable.<JsonResponse>error(e); }
                return o;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonResponse>() {
                    public void call(JsonResponse r) {
                        // Success does not redraw the card directly; it broadcasts the topic and
                        // option, and the card updates through onPollCardVoted like any other
                        // receiver.
                        train.post(new PollCardVoted(topic, option));
                        dismissProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable e) {
                        dismissProgressDialog();
                        Timber.e(e, "vote poll failed: " + e.getMessage());
                    }
                });
    }

    public void onPollCardVoted(PollCardVoted e) {
        // Events for another topic, or arriving when either side has no topic, are ignored.
        if (e.getTopic() != null && topic != null && e.getTopic().getId() == topic.getId()) {
            afterVoteSuccess(e.getOption());
        }
    }

    /**
     * 提交选项成功后，回复显示结果页面
     *
     * @param option 提交的选项
     */
    public void afterVoteSuccess(PollOption option) {
        FragmentActivity context = (FragmentActivity) getContext();
        // Uses the topic held by votesView, which onTopicLoaded set; vote mutates it, then
        // re-rendering shows the new counts.
        Topic topic = votesView.getTopic();
        topic.vote(option); // 更新topic
        onTopicLoaded(topic);
        Toast.makeText(context,R.string.vote_success_toast, Toast.LENGTH_SHORT).show();
    }

    final void onTopicLoaded(final Topic t) {
        // Stored so later votes and PollCardVoted matching use the topic now shown; null hides the
        // card.
        topic = t;
        if (topic == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            titleView.setText(t.getTitle());
            votesView.setTopic(t, this, true);

            SpannableStringBuilder s = new SpannableStringBuilder();
            Resources res = actionView.getResources();
            int density = (int) res.getDisplayMetrics().density;
            int likeCnt = t.getLikeCnt();
            int reviewCnt = t.getReplyCnt();
            int views = t.getViews();
            // Each nonzero count adds its plural string, and the " · " separator is only inserted
            // when something precedes it, e.g. likes 3, replies 0, views 10 gives the likes text,
            // " · ", then the views text.
            if (likeCnt > 0) {
                s.append(res.getQuantityString(R.plurals.community_topic_likes, t.getLikeCnt(), t.getLikeCnt()));
            }
            if (reviewCnt > 0) {
                if (s.length() > 0) s.append(" · ");
                s.append(res.getQuantityString(R.plurals.community_topic_reviews, t.getReplyCnt(), t.getReplyCnt()));
            }
            if (views > 0) {
                if (s.length() > 0) s.append(" · ");
                s.append(res.getQuantityString(R.plurals.community_topic_views, t.getViews(), t.getViews()));
            }
            // With all three counts zero the stats line is hidden rather than shown empty.
            if (TextUtils.isEmpty(s)) {
                actionView.setVisibility(GONE);
            } else {
                actionView.setVisibility(VISIBLE);
                actionView.setText(s);
            }

            // The listener is replaced on every load and captures t, so read-more always opens the
            // topic just shown.
            redMoreButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    Intent intent =  TopicDetailActivity.createIntentForTopic(getContext(), t);
                    getContext().startActivity(intent);
                }
            });
            setVisibility(VISIBLE);
        }
    }

    /**
     * Only the poll pref decides; date and userManager do not affect the result.
     */
    public static boolean shouldHide(SimpleDate date, Context ctx, UserManager userManager) {
        return !new AppPrefs(ctx).isPollCardOn();
    }
}
