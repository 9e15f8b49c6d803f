/*
 * Shows a list of insight cards passed in as JSON, lets the user like or share each card, and
 * offers a premium button to non-premium users. onCreate parses and sorts the insights, optionally
 * dropping types already seen at the current pregnancy stage. onResume finishes the popup when
 * nothing is left and sets the premium button's visibility. onPostResume starts the slide-in
 * animation and the view timer. InsightAdapter keeps one InsightViewHolder per row, and a like
 * click changes the Insight in place, re-renders the row, notifies the server and saves to the
 * database.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.HomeCheckPendingTasks;
import com.weldetra.android.kaylee.model.Insight;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.prefs.LastSeeInsightsTimePrefs;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.TimeUtil;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.primitives.Ints;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Provider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Show a list of insights.
 */
public class InsightPopupActivity extends BaseActivity {

   /**
    * Filled and sorted in onCreate; it stays null when the extra is missing, which onResume treats
    * like an empty list and finishes.
    */
   public Insight[] insights;

   ListView listView;
   View moreInsightsButton;

   /**
    * These are filled by InsightPopupActivity_MembersInjector at the start of onCreate;
    * userApiProvider stays a Provider, so the API object is fetched only when a like is sent.
    */
   DbModel dbModel;
   UserManager userManager;
   Provider<UserApiInternal> userApiProvider;
   PregnancyStatusManager pregnancyStatusManager;
   LastSeeInsightsTimePrefs lastSeeInsightsTimePrefs;

   /**
    * Seconds timestamp of the first onPostResume; later resumes keep it, so dismissPopup measures
    * from the first time the popup was shown.
    */
   private Long startTime = null;

   InsightAdapter insightAdapter;
   /**
    * Reset only in onCreate, so the slide-in plays once per activity instance even though every
    * resume registers another pre-draw listener.
    */
   boolean animationPlayed;

   /**
    * Only the "insights" extra is set here, so onCreate takes the plain array path unless a caller
    * also adds the log-change flag.
    */
   public static Intent createIntent(Context context, String jsonData) {
      Intent i = new Intent(context, InsightPopupActivity.class);
      i.putExtra("insights", jsonData);
      return i;
   }

   /**
    * The click is logged first; the chooser opens only when the insight has a page URL, and the
    * shared text is built from the body and that URL through insight_share_content.
    */
   public static void shareInsight(Insight insight, Context context) {
      //share page url
      HashMap<String, String> properties = new HashMap<>();
      properties.put("share_type", "popup");
      properties.put("insight_type", String.valueOf(insight.getType()));
      Blaster.logEvent("button_click_insight_share", properties);

      if (insight != null && insight.getPageUrl() != null) {
         Resources resources = context.getResources();
         Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(insight.getPageUrl()));
         intent.setType("text/plain");
         intent.putExtra(Intent.EXTRA_TEXT,
           resources.getString(R.string.insight_share_content, insight.getBody(),
             insight.getPageUrl()));
         intent.putExtra(Intent.EXTRA_SUBJECT,
           resources.getString(R.string.insight_share_title));
         // The originating URI and referrer extras exist only from API 17, so older devices send
         // the share without them.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            intent.putExtra(Intent.EXTRA_ORIGINATING_URI, insight.getPageUrl());
            intent.putExtra(Intent.EXTRA_REFERRER, insight.getPageUrl());
         }
         context.startActivity(Intent.createChooser(intent,
           resources.getString(R.string.share_to_friends_chooser_title)));
      }
   }

   public void onMainClick() {
      dismissPopup();
   }

   public void openPremium() {
      Blaster.logEvent("button_click_insights_popup_get_premium");
      startActivity(com.weldetra.android.kaylee.model.PremiumManager.createPremiumIntent2(getApplicationContext(), Constants.FeatureTag.INSIGHTS.getLabel(), "insights popup"));
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Injection must come before filterSeenInsights, which reads userManager,
      // pregnancyStatusManager and lastSeeInsightsTimePrefs.
      NurtureApplication.get(this).userComponent().injectInsightPopupActivity(this);

      setContentView(R.layout.insight_popup);
      // Binds listView and moreInsightsButton for the setup below, so it has to follow
      // setContentView.
      ButterKnife.inject(this);

      //process data
      Intent intent = getIntent();
      String json = intent.getStringExtra("insights");
      Gson gson = new Gson();
      if (json != null) {
         // In the log-change case the JSON is a list that is filtered against stored stages; a
         // null or empty list finishes at once and returns before any view setup or prefs write.
         if (intent.getBooleanExtra("com.weldetra.android.kaylee.EXTRA_IS_LOG_CHANGE_POPUP", false)) {
            LinkedList<Insight> ins = gson.fromJson(json, new InsightListType(this).getType());
            // filter insights that have been seen
            if (ins == null || ins.size() <= 0) {
               finish();
               return;
            }
            filterSeenInsights(ins);
            // Filtering can leave nothing, giving an empty array; onCreate still completes and
            // onResume then finishes.
            insights = ins.toArray(new Insight[ins.size()]);
         } else {
            insights = gson.fromJson(json, Insight[].class);
         }

         // Both paths are sorted the same way; InsightPopupComparator alone sets the display
         // order.
         Arrays.sort(insights, new Insight.InsightPopupComparator());
      }

      animationPlayed = false;

      //setup list
      LayoutInflater inflater = LayoutInflater.from(this);
      // The padding header and footer go in before setAdapter, which older ListView versions
      // require; they make positions 0 and getCount() - 1 the rows that PaddingRowClickListener
      // treats as dismiss taps.
      listView.addHeaderView(inflater.inflate(R.layout.padding_view, listView, false));
      listView.addFooterView(inflater.inflate(R.layout.padding_view, listView, false));

      if (insights != null && insights.length > 0) {
         insightAdapter = new InsightAdapter(Arrays.asList(insights), this, userManager);

         listView.setAdapter(insightAdapter);
         // Hidden until the first pre-draw, where SlideInPreDrawListener shows it and starts the
         // slide-in, so rows are not seen in place before they animate.
         listView.setVisibility(View.INVISIBLE);
         for (Insight i : insights) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("insight_type", String.valueOf(i.getType()));
         }
      }

      listView.setOnItemClickListener(new PaddingRowClickListener(this));

      //save flag
      AppPrefs appPrefs = new AppPrefs(this);
      // Runs whenever onCreate gets past the early return, even if onResume then finishes for lack
      // of insights.
      appPrefs.setLastInsightPopupDate(SimpleDate.today().toString());

      Blaster.logEvent("page_impression_home_insight_popup");
   }

   @Override protected void onResume() {
      super.onResume();

      //do a last physical check
      if ((insights == null || insights.length == 0)) {
         finish();
         return;
      } else {
         // isPremium is evaluated right here on the calling thread and just wraps the result; the
         // subscription is cut at STOP so the actions leave the button alone after that.
         rx.Observable.just(com.weldetra.android.kaylee.model.PremiumManager.INSTANCE.isPremium()).compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
           .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new PremiumStateAction(this), new PremiumStateErrorAction(this));

         insightAdapter.notifyDataSetChanged();
      }
   }

   @Override
   protected void onPostResume() {
      super.onPostResume();

      registerPreDrawListener();

      // Keeps the first value, so a popup paused and resumed still counts from its first display.
      startTime = (startTime == null) ? TimeUtil.currentSeconds() : startTime;
   }

   @Override protected void onDestroy() {
      super.onDestroy();
      Train.getInstance().post(new HomeCheckPendingTasks());
   }

   private void registerPreDrawListener() {
      //set up animations
      final ViewTreeObserver viewTreeObserver = Preconditions.checkNotNull(listView.getViewTreeObserver());
      viewTreeObserver.addOnPreDrawListener(new SlideInPreDrawListener(this));
   }


   @Override public void onBackPressed() {
      dismissPopup();
   }

   final void dismissPopup() {
      long quitTime = TimeUtil.currentSeconds();
      // For example, first shown at 1000 and dismissed at 1045 gives 45 seconds; startTime must
      // already be set by onPostResume.
      long seconds = quitTime - startTime;
      if (seconds <= 60L) {
         HashMap<String, String> properties = new HashMap<>();
         properties.put("seconds_before_quit", String.valueOf(seconds));
      }
      finish();
   }

   /**
    * Adapter over the sorted insights; each row keeps its InsightViewHolder in the view tag so
    * recycled rows skip inflating.
    */
   class InsightAdapter extends BaseAdapter {
      private final List<Insight> insights;
      private final Context context;
      private final LayoutInflater inflater;
      private final UserManager userManager;

      InsightAdapter(List<Insight> ins, Context context, UserManager userManager) {
         insights = ins;
         this.context = context;
         inflater = Preconditions.checkNotNull(LayoutInflater.from(context));
         this.userManager = userManager;
      }

      @Override public int getCount() {
         return insights.size();
      }

      @Override public Object getItem(int position) {
         return (position >= 0 && position <= (insights.size())) ? insights.get(position) : null;
      }

      @Override public long getItemId(int position) {
         return position;
      }

      @Override public View getView(int position, View convertView, ViewGroup parent) {
         InsightViewHolder holder;
         View view;
         // A convertView without a tag is not reused, so only rows built here, which carry a
         // holder, are recycled.
         if (convertView == null || convertView.getTag() == null) {
            view = Preconditions.checkNotNull(inflater.inflate(R.layout.insight_popup_item, parent, false));
            holder = new InsightViewHolder(view, context);
            view.setTag(holder);
         } else {
            view = convertView;
            holder = (InsightViewHolder) convertView.getTag();
         }
         // bind re-renders only when the recycled holder showed a different insight, so scrolling
         // back to the same row does no work.
         holder.bind(insights.get(position));
         return view;
      }
   }

   /**
    * An inner class so that onShareClick and SaveInsightTask can reach the activity; its view
    * fields are filled by its own injector in the constructor.
    */
   class InsightViewHolder {
      TextView title;
      ImageView headIcon;
      TextView body;
      WebView htmlBody;
      View premiumIndication;
      TextView source;
      View likeIcon;
      TextView likeNumber;
      private final Context context;
      private final Resources resources;
      Insight insight;

      public InsightViewHolder(View v, Context context) {
         ButterKnife.inject(this, v);
         this.context = context;
         this.resources = context.getResources();
      }

      InsightPopupActivity getActivity() {
         return InsightPopupActivity.this;
      }

      void bind(Insight insight) {
         // The equals check against the previous insight comes first; a null insight then fails
         // checkNotNull.
         boolean needUpdate = !Objects.equal(this.insight, insight);
         this.insight = Preconditions.checkNotNull(insight);
         if (needUpdate) {
            render();
         }
      }

      void render() {
         Preconditions.checkNotNull(insight);
         body.setText(insight.getBody());
         // The source line is HTML from insight_source with the link, source name and a drawable
         // id; ImageGetter supplies the image and linkMovementMethod makes the link tappable.
         Spanned sc = Html.fromHtml(
           resources.getString(R.string.insight_source, insight.getLink(),
             insight.getSource(), R.drawable.ic_insight_source),
           new ImageGetter(context), null);
         source.setText(sc);
         source.setMovementMethod(HtmlUtil.linkMovementMethod);

         //like button
         likeIcon.setSelected(insight.isLiked());
         // checkedCast throws IllegalArgumentException when the count does not fit in an int; the
         // count picks both the plural form and the number shown.
         int likeCnt = Ints.checkedCast(insight.getLikeCnt());
         likeNumber.setText(resources.getQuantityString(R.plurals.insight_like_number, likeCnt, likeCnt));

         // The web view shows only with non-empty HTML and a positive height, and that height is a
         // minimum, so longer content can still grow.
         if (insight.getHtmlBodyHeight() > 0 && !TextUtils.isEmpty(insight.getHtmlBody())) {
            htmlBody.setVisibility(View.VISIBLE);
            htmlBody.setMinimumHeight(insight.getHtmlBodyHeight());
            htmlBody.loadDataWithBaseURL(null, insight.getHtmlBody(), "text/html", "utf-8", null);
         } else {
            htmlBody.setVisibility(View.GONE);
         }

         // Premium styling depends only on a non-empty HTML body, so an insight with HTML but zero
         // height gets the premium title and badge while its web view stays hidden.
         if (TextUtils.isEmpty(insight.getHtmlBody())) {
            title.setText(insight.getTitle());
            //free version
            premiumIndication.setVisibility(View.GONE);
            title.setBackgroundResource(R.drawable.insight_popup_top_bg);
            headIcon.setImageResource(R.drawable.ic_pop_insight_badge);
         } else {
            title.setText(insight.getTitle());
            //premium version
            premiumIndication.setVisibility(View.VISIBLE);
            title.setBackgroundResource(R.drawable.insight_popup_top_premium_bg);
            headIcon.setImageResource(R.drawable.ic_pop_insight_badge_premium);
         }
      }

      void onShareClick() {
         shareInsight(insight, InsightPopupActivity.this);
      }

      /**
       * The local like state flips and the row re-renders before the server answers; for example,
       * an unliked insight becomes liked, is sent as true and is shown selected with no wait.
       */
      void onLikeClick() {
         //send to server
         if (insight != null) {
            if (insight.isLiked()) {
               insight.disLike();
            } else {
               insight.like();
            }

            HashMap<String, String> properties = new HashMap<>();
            properties.put("insight_type", insight.getType() + "");
            properties.put("like", (insight.isLiked() ? 1 : 0) + "");

            //just update this view
            render();

            // The new state is sent; LikeResponseCallback drops the result, so a failed request
            // leaves the local change as it is.
            userApiProvider.get().likeInsight(insight.getId(), insight.isLiked())
              .enqueue(new LikeResponseCallback(this));
            //save
            new Thread(new SaveInsightTask(this)).start();
         }
      }

      /**
       * The reply is unused, so only an error body is closed to release its stream.
       */
      static class LikeResponseCallback implements Callback<NurtureDictionaryResponse> {
         final InsightPopupActivity.InsightViewHolder holder;

         LikeResponseCallback(InsightPopupActivity.InsightViewHolder holder) {
            this.holder = holder;
         }

         @Override
         public void onFailure(Call<NurtureDictionaryResponse> call, Throwable throwable) {
            /* ignore errors */
         }

         @Override
         public void onResponse(Call<NurtureDictionaryResponse> call, Response<NurtureDictionaryResponse> response) {
            /* the result is not used, close it */
            if (response != null && response.errorBody() != null) {
               response.errorBody().close();
            }
         }
      }

      static class SaveInsightTask implements Runnable {
         final InsightPopupActivity.InsightViewHolder holder;

         SaveInsightTask(InsightPopupActivity.InsightViewHolder holder) {
            this.holder = holder;
         }

         @Override
         public void run() {
            holder.getActivity().dbModel.saveInsights(new Insight[] { holder.insight });
         }
      }
   }

   /**
    * Works out a stage number in weeks for today, then drops every insight whose type was last
    * seen at that same stage and records the stage for the types that stay.
    */
   private void filterSeenInsights(LinkedList<Insight> insights) {
      if (insights == null || insights.size() <= 0) {
         return;
      }

      SimpleDate date = SimpleDate.today();
      Pregnancy.Status status = userManager.getPregnancyStatusOn(date);

      int stage;
      if (status == Pregnancy.Status.BORN) {
         // After birth the stage is the week count from getWeekDay.
         stage = pregnancyStatusManager.getWeekDay(date).weeks;
      } else if (status == Pregnancy.Status.MISCARRIAGE) {
         // Integer division turns days into whole weeks, for example 20 remaining days gives stage
         // 2.
         stage = pregnancyStatusManager.getDaysRemaining(date) / 7;
      } else {
         stage = pregnancyStatusManager.getElapsedWeekDay(date).weeks;
      }

      Iterator<Insight> iterator = insights.iterator();
      while (iterator.hasNext()) {
         Insight insight = iterator.next();
         // For example, at stage 12 a type stored as 12 is removed and a type stored as 11 is kept
         // and set to 12; a second insight of a kept type in the same list then matches and is
         // removed.
         if (stage == lastSeeInsightsTimePrefs.getLastSeenStage(String.valueOf(insight.getType()))) {
            iterator.remove();
         } else {
            lastSeeInsightsTimePrefs.setLastSeenStage(String.valueOf(insight.getType()), stage);
         }
      }
   }

   /**
    * A subclass, so that Gson gets the full LinkedList<Insight> type.
    */
   static class InsightListType extends TypeToken<LinkedList<Insight>> {
      final InsightPopupActivity activity;

      InsightListType(InsightPopupActivity activity) {
         this.activity = activity;
      }
   }

   static class PaddingRowClickListener implements AdapterView.OnItemClickListener {
      final InsightPopupActivity activity;

      PaddingRowClickListener(InsightPopupActivity activity) {
         this.activity = activity;
      }

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
         //just use these two clicks to dismiss
         Timber.d("item click " + position + " view:" + view + "c#:" + activity.listView.getCount());
         // getCount includes the header and footer, so with 3 insights the count is 5 and only
         // positions 0 and 4, the padding rows, dismiss.
         if (position == 0 || position == activity.listView.getCount() - 1) {
            activity.dismissPopup();
         }
      }
   }

   static class PremiumStateAction implements Action1<Boolean> {
      final InsightPopupActivity activity;

      PremiumStateAction(InsightPopupActivity activity) {
         this.activity = activity;
      }

      @Override
      public void call(Boolean isPremium) {
         // Premium users get the button GONE, everyone else VISIBLE.
         if (isPremium) {
            activity.moreInsightsButton.setVisibility(View.GONE);
         } else {
            activity.moreInsightsButton.setVisibility(View.VISIBLE);
         }
      }
   }

   static class PremiumStateErrorAction implements Action1<Throwable> {
      final InsightPopupActivity activity;

      PremiumStateErrorAction(InsightPopupActivity activity) {
         this.activity = activity;
      }

      @Override
      public void call(Throwable throwable) {
         // On failure the button is shown, the same as for a non-premium user.
         Timber.e(throwable, "isPremium failed: " + throwable.getMessage());
         activity.moreInsightsButton.setVisibility(View.VISIBLE);
      }
   }

   static class SlideInPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
      final InsightPopupActivity activity;

      SlideInPreDrawListener(InsightPopupActivity activity) {
         this.activity = activity;
      }

      @Override
      public boolean onPreDraw() {
         activity.listView.setVisibility(View.VISIBLE);
         if (!activity.animationPlayed) {
            activity.animationPlayed = true;
            // The guard above limits this loop to the first pre-draw; later pre-draws only keep
            // the list visible.
            for (int i = 0; i < activity.listView.getChildCount(); i++) {
               Timber.d("t: " + activity.listView.getChildAt(i).getTop() + " h:" + activity.listView.getChildAt(i).getHeight());
               if (i <= 2) { //only the first 3 views are animated
                  View localView = activity.listView.getChildAt(i);
                  // Row i starts 1000 * (i + 1) pixels lower and slides up over 500 + 350 * i ms:
                  // 1000 px in 500 ms, 2000 px in 850 ms and 3000 px in 1200 ms for the first
                  // three children.
                  localView.setTranslationY(1000 * (i + 1));
                  localView.animate().setInterpolator(new OvershootInterpolator(0.8F)).setDuration(500 + i * 350).translationY(0.0F).start();
               }
            }
         }
         return true;
      }
   }
}
