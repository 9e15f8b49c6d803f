/*
 * Holds the actions listed by the debug screen: each method tagged with Debug is found by
 * reflection, shown in DebugFragment and invoked with no arguments when tapped. Its collaborators
 * are injected into package fields after construction, and DebugFragment sets fragment, so actions
 * that open screens need the debug view to exist. The constructor subscribes the instance to the
 * Train event bus, which lets CrashASubscriber deliver an event to this same object. Sync actions
 * run on AsyncTasks and report back through handler.
 */
package com.weldetra.android.kaylee.ui.debug;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.kaylee.api.article.ArticleApi;
import com.weldetra.android.kaylee.api.base.BaseCallback;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.GeniusUnreadCountUpdated;
import com.weldetra.android.kaylee.event.tutorial.TutorialForceRestartEvent;
import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.kaylee.model.ArticleManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.DebugPref;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.community.ChecklistCommunitySearchActivity;
import com.weldetra.android.kaylee.ui.home.ChecklistsActivity;
import com.weldetra.android.kaylee.ui.home.HomeActivity;
import com.weldetra.android.kaylee.ui.me.ShareStoryActivity;
import com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity;
import com.weldetra.android.kaylee.ui.widget.InsightPopupActivity;
import com.weldetra.android.kaylee.ui.widget.NurtureSafeLoadingAsyncTask;
import com.weldetra.android.kaylee.ui.widget.RatingFragment;
import com.weldetra.android.kaylee.utils.Debug;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.DummyEvent;
import com.weldetra.android.prime.utils.HtmlTagHandler;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.script.ScriptException;

import retrofit2.Response;

import timber.log.Timber;

public class DebugMethods {
    /**
     * DebugMethods_MembersInjector fills these six fields after the constructor, so they are still
     * null inside it.
     */
    Puller puller;
    Pusher pusher;
    DbModel dbModel;
    Context context;
    ArticleManager articleManager;
    ArticleApi articleApi;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object; PullTask and PushTask post their toasts through it from background
     * threads.
     */
    Handler handler = new Handler();

    /**
     * DebugFragment.onViewCreated sets this; it is null until then.
     */
    Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }


    public DebugMethods() {
        // Registration makes onEvent below a subscriber, so events posted on Train reach this
        // object.
        Train.getInstance().register(this);
    }

    @Debug(tag = "Tutorial")
    public void RestartTutorial() {
        Train.getInstance().post(new TutorialForceRestartEvent());
    }

    @Debug(enabled = true, tag = "Sync")
    public void Pull() {
        new PullTask(this).execute();
    }

    @Debug(enabled = true, tag = "Sync")
    public void Push() {
        new PushTask(this).execute();
    }

    @Debug(enabled = true, tag = "Sync")
    public void launchChecklist() {
        // getFragment() must be non-null and attached to an activity, or these calls throw.
        Intent intent = new Intent(getFragment().getActivity(), ChecklistsActivity.class);
        getFragment().getActivity().startActivity(intent);
    }

    @Debug(enabled = true, tag = "Sync")
    public void launchSearch() {
        Intent intent = new Intent(getFragment().getActivity(), ChecklistCommunitySearchActivity.class);
        // Builds a search intent in the standard form, with action ACTION_SEARCH and the text
        // under SearchManager.QUERY, carrying a fixed query.
        intent.setAction(Intent.ACTION_SEARCH);
        intent.putExtra(SearchManager.QUERY, "hahaha");
        getFragment().getActivity().startActivity(intent);
    }

    /**
     * Throws ArithmeticException; logResult makes DebugItemClickListener turn it into a crash
     * instead of only printing it.
     */
    @Debug(logResult = true)
    public void TestCrashReport() {
        int i = 1 / 0;
    }

    @Debug(tag = "UI")
    public void TestGLES20RecordingCanvasPoolLimit() {
        try {
            // Reads a private static int through reflection; any failure, including the class
            // being absent on this platform version, lands in the catch and is only printed.
            Class clazz = Class.forName("android.view.GLES20RecordingCanvas");
            Field field = clazz.getDeclaredField("POOL_LIMIT");
            field.setAccessible(true);
            Timber.e("GLES20RecordingCanvas POOL_LIMIT:" + field.getInt(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared static counters: depth tracks the current recursion level and maxDepth the deepest
     * level seen, so TestViewsDepth must reset both before each measurement.
     */
    static int maxDepth = 0;
    static int depth = 0;

    /**
     * Counts the view itself as one level; e.g. a decor view holding a FrameLayout that holds a
     * TextView gives maxDepth 3. The decrement on exit restores depth for the next sibling.
     */
    void measureViewDepth(View view) {
        DebugMethods.depth = DebugMethods.depth + 1;
        if (DebugMethods.depth > maxDepth) {
            maxDepth = DebugMethods.depth;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); ++i) {
                measureViewDepth(vg.getChildAt(i));
            }
        }
        DebugMethods.depth = DebugMethods.depth - 1;
    }

    @Debug(tag = "DailyTask")
    public void ResetTodayTask() {
        dbModel.removeDailyTasksOn(SimpleDate.today());
    }

    @Debug(tag = "UI")
    public void TestViewsDepth() {
        // Measures from the activity's decor view, so the window's own frames count toward the
        // depth.
        View contentView = fragment.getActivity().getWindow().getDecorView();
        maxDepth = 0;
        depth = 0;
        measureViewDepth(contentView);
        Timber.e("View Depth: " + maxDepth);
    }

    @Debug(tag = "UI")
    public void PopupInsights() {
        Context context = fragment.getActivity();
        // Serialised to JSON because the popup's intent factory takes the insights as a single
        // string.
        String json = new Gson().toJson(dbModel.getRecentInsights());
        context.startActivity(InsightPopupActivity.createIntent(context, json));
    }

    @Debug(tag = "UI")
    public void PastMiscarriages() {
        Context context = fragment.getActivity();
        context.startActivity(HealInfoPastActivity.createIntent(context));
    }

    @Debug(tag = "Reset")
    public void ResetTodaysInsight() {
        AppPrefs prefs = new AppPrefs(context);
        prefs.setTodaysInsight("");
    }

    @Debug(tag = "UI")
    public void ShareStory() {
        fragment.getActivity().startActivity(ShareStoryActivity.newIntent(fragment.getActivity()));
    }

    @Debug(tag = "UI")
    public void Rate() {
        RatingFragment.show(getFragment().getChildFragmentManager());
    }


    @Debug(tag = "Reset")
    public void SetAdjustGroupsNeeded() {
        AppPrefs prefs = new AppPrefs(context);
        prefs.setAdjustGroupsNeeded(true);
    }


    @Debug(tag = "Red Dot")
    public void MakeAllInsightsUnread() {
        AppPrefs prefs = new AppPrefs(context);
        prefs.setInsightsReadTime(0L);
        Train.getInstance().post(new GeniusUnreadCountUpdated());
    }

    @Debug(tag = "Red Dot")
    public void MakeAllNotificationsUnread() {
        SQLiteDatabase db = dbModel.getDatabase();
        ContentValues values = new ContentValues();
        values.put("unread", 1);
        values.put("time_modified", TimeUtil.now());
        // Marks every notification row whose unread column is not 1 as unread and stamps its
        // modification time; rows already at 1 keep their old time_modified.
        db.update("notification", values, "unread!=1", null);
        // Posted only after the database update, so any subscriber that reads the table sees the
        // change.
        Train.getInstance().post(new GeniusUnreadCountUpdated());
    }

    @Debug(tag = "Tip")
    public void HideTip() {
        // The cast assumes the debug fragment sits inside HomeActivity; any other host throws
        // ClassCastException.
        HomeActivity activity = (HomeActivity) fragment.getActivity();
        activity.hideTip(true);
    }

    @Debug(tag = "Tip")
    public void ShowCommunityTip() {
        HomeActivity activity;
        activity = (HomeActivity) fragment.getActivity();
        activity.showTip(context.getResources().getString(R.string.tutorial_community), HomeActivity.BottomTab.COMMUNITY, 0);
    }

    @Debug(tag = "Tip")
    public void ShowGeniusTip() {
        HomeActivity activity;
        activity = (HomeActivity) fragment.getActivity();
        activity.showTip(context.getResources().getString(R.string.tutorial_gg), HomeActivity.BottomTab.GENIUS, 0);
    }

    @Debug(tag = "EventBus")
    public void CrashASubscriber() {
        Train.getInstance().post(new DummyEvent());
    }

    /**
     * Subscriber for DummyEvent that throws on every call, so each DummyEvent posted on Train
     * raises inside this object.
     */
    public void onEvent(DummyEvent dummyEvent) throws Exception {
        throw new Exception();
    }

    @Debug(tag = "Bash")
    public void TestPregnancyEval() throws ScriptException {
        // evalCache is static, so clearing it affects every ArticleManager, not only the injected
        // one.
        ArticleManager.evalCache = null;
        Timber.e(articleManager.evalPregnancy() + "");
    }

    @Debug(tag = "Forum")
    public void FromHTMLParse() {
        new FromHTMLTask(fragment.getActivity()).execute();
    }

    @Debug(tag = "UI")
    public void ShowAllRandomHomeCard() {
        DebugPref debugPref = new DebugPref(context);
        debugPref.setShowFirstRandomCard(true);
        debugPref.setShowSecondRandomCard(true);
        debugPref.setShowThirdRandomCard(true);
        debugPref.setShowFourthRandomCard(true);
    }

    /**
     * Fetches articles through ArticleApi.testAllContent and checks that each body parses with
     * Html.fromHtml. It logs two space-separated id lists: articles with no content and articles
     * whose parse threw.
     */
    private class FromHTMLTask extends NurtureSafeLoadingAsyncTask<NurtureDictionaryResponse> {
        public FromHTMLTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public void startRequest() {
            BaseCallback<NurtureDictionaryResponse> callback = getCallback();
            HashMap<String, Class> map = new HashMap<String, Class>();

            map.put("articles", Article[].class);
            // Tells the callback to decode the response's articles entry as an Article array,
            // which onSuccess reads back from objectMapping under the same key.
            callback.objectClasses = map;
            articleApi.testAllContent().enqueue(callback);
        }

        @Override
        public void onSuccess(NurtureDictionaryResponse data, Response response) {
            Article[] articles = (Article[]) data.objectMapping.get("articles");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String emptySummary = "";
            String fail = "";
            for (Article article : articles) {
                if (article.getContent() == null) {
                    // Articles with a non-zero removal time are skipped silently when their
                    // content is missing.
                    if (article.getTimeRemoved() == 0) {
                        emptySummary += article.getId() + " ";
                        Timber.e("Empty content for article: " + article.getId() + article.toString());
                    }
                } else {
                    Timber.e("Loading article: " + article.getTitle());
                    try {
                        Html.fromHtml(article.getContent(), null, new HtmlTagHandler());
                    } catch (Exception e2) {
                        // Ids accumulate with a trailing space, e.g. failures on 5 then 9 give "5
                        // 9 ".
                        fail += article.getId() + " ";
                        Timber.e("Fail to load article:\n" + article.toString());
                    }
                }
            }
            Timber.e("empty summary :" + emptySummary);
            Timber.e("failed summary :" + fail);
        }

        @Override
        public void onFailure(Throwable e) {

        }
    }
}
