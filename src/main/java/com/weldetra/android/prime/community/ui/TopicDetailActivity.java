/*
 * Shows one community topic with its replies, in either a linking mode that fetches and shows a
 * single targeted reply or a full mode that pages through all replies. onResume fetches the topic
 * whenever the topic field is null, bindTopic draws it into the list header, and reloadReplies
 * then picks the mode from replyId and replierId. Three AsyncTasks (linked reply, first page, next
 * page) share nextOffset, noMoreReplies, countOnly and the adapter, and each cancels or checks
 * some of the others before touching the list. onPause cancels running loads and onResume restarts
 * cancelled ones. Like, vote, bookmark, report, hide, edit and delete act on the loaded topic and
 * set the activity result for the caller.
 */
package com.weldetra.android.prime.community.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeAsyncTask;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.adapter.SubReplyAdapter;
import com.weldetra.android.prime.community.adapter.TopicReplyAdapter;
import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.rest.LinkingReplyResponse;
import com.weldetra.android.prime.community.rest.RepliesResponse;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.weldetra.android.prime.community.ui.customizeview.LikeView;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView;
import com.weldetra.android.prime.community.ui.customizeview.VotesView;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.community.ui.utils.ReportDialogHelper;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.UrlSummaryCard;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import dagger.Lazy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Subscriber;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Passes itself as a listener to TopicReplyAdapter in onCreate and to VotesView in bindTopic, and
 * acts as the list's scroll listener to drive paging.
 */
public class TopicDetailActivity extends PrimeBaseActivity
    implements AbsListView.OnScrollListener,
    SubReplyAdapter.OnReplyAgeFilteredListener,
    ReplyViewHolder.OnReplyRemovedListener,
    VotesView.OnVoteListener {
  @Inject
  GroupService groupService;
  @Inject
  UserInfo userInfo;
  @Inject
  Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject
  GoogleAppIndexingService appIndexingService;
  @Inject
  Context context;
  @Inject
  PackManager packManager;

  /**
   * Null until the fetch in onResume succeeds, and set back to null by onActivityResult (requests
   * 707 and 713) so the next onResume fetches it again; many methods check it for null before use.
   */
  Topic topic;
  long topicId;
  TopicReplyAdapter topicReplyAdapter;

  /**
   * Linking target: a positive replyId or replierId puts the screen in linking mode (see
   * hasLinkingTarget). Both are volatile because LoadLinkCommentTask reads them in doInBackground
   * on a worker thread while the UI thread may clear them.
   */
  volatile long replyId;
  private volatile long replierId;
  /**
   * Passed to getLinkingReply as sourcePageInfo.toParam(sourceType), so it must be non-null
   * whenever a linking target is set.
   */
  private PageInfo sourcePageInfo;
  private int sourceType;
  private String lastPage; // for blaster reporting
  /**
   * Task handles are kept so onPause can cancel running ones and the load methods can check their
   * status before starting another.
   */
  private LoadLinkCommentTask linkCommentTask;
  private LoadRepliesTask loadRepliesTask;
  private LoadMoreRepliesTask loadMoreRepliesTask;
  private VoteOptionTask voteOptionTask;

  // for activity result
  private boolean modified = false;

  View entireCommentContainer;
  View ageFilterTip;
  UrlSummaryCard urlSummaryCard;
  View goPremiumContainer;
  View goPremiumButton;
  PremiumAuthorProfileView premiumAuthorProfile;
  private ListView replyList;
  TextView topicTitle;
  TextView topicDate;
  TextView topicContent;
  VotesView votesView;
  TextView topicStatistics;
  LikeView likeView;
  View loadingMore;
  View loadingMoreSpace;
  View loadingView;
  /**
   * Sent unchanged to getTopicReplies; starts at 0, and the statistics click handler switches it
   * to 1 once and never back.
   */
  int sortType = 0;
  /**
   * True while a single linked reply is shown: updateStatistics then writes plain, non-clickable
   * counts. LoadRepliesTask sets it false after a full load, which makes the statistics line a
   * clickable sort switch.
   */
  private boolean countOnly = true;
  private GroupPrefs groupPrefs;
  private StickerWrapperView stickerHolder;
  View topicMenu;
  private String widgetSource;
  /**
   * Paging cursor for getTopicReplies: 0 for the first page, then the server's next offset; a
   * negative offset means the last page is loaded and noMoreReplies mirrors that. noMoreReplies is
   * also forced true while a single linked reply is shown, so scrolling does not page.
   */
  boolean noMoreReplies = false;
  private long nextOffset = 0;

  /**
   * All builders funnel into createIntentWithLastPage or createIntentForReplyFull. onCreate
   * finishes at once if keyTopicId is missing or 0, so the topic id must be non-zero.
   */
  public static Intent createIntentForTopic(Context context, Topic topic) {
    return createIntentForId(context, topic.getId());
  }

  public static Intent createIntentForId(Context context, long topicId) {
    return createIntentWithSource(context, topicId, null);
  }

  public static Intent createIntentWithSource(Context context, long topicId, String widgetSource) {
    return createIntentWithLastPage(context, topicId, widgetSource, null);
  }

  /**
   * Optional extras are written only when non-empty, so onCreate reads them back as null
   * otherwise.
   */
  public static Intent createIntentWithLastPage(Context context, long topicId, String widgetSource,
                                                String lastPage) {
    Intent intent = new Intent(context, TopicDetailActivity.class);
    intent.putExtra("keyTopicId", topicId);
    if (!TextUtils.isEmpty(widgetSource)) {
      intent.putExtra("keyWidgetSource", widgetSource);
    }
    if (!TextUtils.isEmpty(lastPage)) {
      intent.putExtra("keyLastPage", lastPage);
    }
    return intent;
  }

  public static Intent createIntentForReply(Context context, long topicId, long replyId, long replierId,
                                            PageInfo pageInfo, String widgetSource) {

    // Source type 0 is passed as the default.
    return createIntentForReplyAt(context, topicId, replyId, replierId, pageInfo, 0/*default*/, widgetSource);
  }

  public static Intent createIntentForReplyAt(Context context, long topicId, long replyId,
                                              long replierId, PageInfo pageInfo, final int sourceType,
                                              String widgetSource) {
    return createIntentForReplyFull(context, topicId, replyId, replierId, pageInfo, sourceType,
        widgetSource, "");
  }

  /**
   * replyId and replierId are written only when positive, so zero or negative ids leave
   * hasLinkingTarget false. The page info and source type are always written, and lastPage is
   * written even when empty, since createIntentWithSource passes null for it and skips the key.
   */
  public static Intent createIntentForReplyFull(Context context, long topicId, long replyId,
                                                long replierId, PageInfo pageInfo, final int sourceType,
                                                String widgetSource, String lastPage) {
    Intent intent = createIntentWithSource(context, topicId, widgetSource);
    if (replyId > 0) {
      intent.putExtra("keyReplyId", replyId);
    }
    if (replierId > 0) {
      intent.putExtra("keyReplierId", replierId);
    }
    intent.putExtra("keySourcePageInfo", pageInfo);
    intent.putExtra("keySourceType", sourceType);
    intent.putExtra("keyLastPage", lastPage);
    return intent;
  }

  /**
   * Only wires views and listeners; no data is fetched here, because topic starts null and
   * onResume fetches it and then loads replies.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.community_topic_detail);

    CommunityComponentGetter.getComponent(this).inject(this);
    groupPrefs = new GroupPrefs(this);

    Intent intent = getIntent();

    this.topicId = intent.getLongExtra("keyTopicId", 0);
    if (topicId == 0) {
      // null topic, do nothing
      finish();
      return;
    }

    // Saved state wins over the intent, so a linking target the user already cleared
    // (clearLinkingTarget) stays cleared when the activity is recreated; onSaveInstanceState
    // writes the current values.
    if (savedInstanceState != null) {
      this.replyId = savedInstanceState.getLong("keyReplyId");
      this.replierId = savedInstanceState.getLong("keyReplierId");
      this.sourcePageInfo = savedInstanceState.getParcelable("keySourcePageInfo");
      this.sourceType = savedInstanceState.getInt("keySourceType");
      this.lastPage = savedInstanceState.getString("keyLastPage");
    } else {
      this.replyId = intent.getLongExtra("keyReplyId", 0);
      this.replierId = intent.getLongExtra("keyReplierId", 0);
      this.sourcePageInfo = intent.getParcelableExtra("keySourcePageInfo");
      this.sourceType = intent.getIntExtra("keySourceType", 0);
      this.lastPage = intent.getStringExtra("keyLastPage");
    }

    replyList = (ListView) findViewById(R.id.reply_list);
    LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated without a parent and added as the list header, so the topic body scrolls together
    // with the replies.
    View header = inflater.inflate(R.layout.community_topic_infor, null, false);

    entireCommentContainer = header.findViewById(R.id.show_entire_comment_container);
    ageFilterTip = header.findViewById(R.id.age_filter_tip);
    // Does two things: opens a new detail screen for the same topic with no linking target
    // (request 707, which nulls topic on return so it is fetched again), and switches this screen
    // to full mode by clearing the target, emptying the adapter and loading the first page.
    header.findViewById(R.id.show_entire_comment).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        startActivityForResult(TopicDetailActivity.createIntentForId(TopicDetailActivity.this, topicId), 707);
        clearLinkingTarget();
        topicReplyAdapter.replaceItems(new ArrayList<TopicReply>());
        entireCommentContainer.setVisibility(View.GONE);
        loadReplies();
      }
    });

    likeView = (LikeView) header.findViewById(R.id.topic_like_view);
    // Each callback keeps the other flag's current value, marks the screen modified so exitScreen
    // returns RESULT_OK, and rebinds with animation so the votes view and counts reflect the
    // change.
    likeView.setOnLikeListener(new LikeView.OnLikeListener() {
      @Override public void onLike(boolean liked) {
        modified = true;
        topic.updateLikeData(liked, topic.getDisLiked());
        bindTopic(true);
        updateStatistics();
      }

      @Override public void onDislike(boolean disliked) {
        modified = true;
        topic.updateLikeData(topic.getLiked(), disliked);
        bindTopic(true);
        updateStatistics();
      }
    });

    replyList.addHeaderView(header);
    View footer = inflater.inflate(R.layout.community_load_more, replyList, false);
    loadingMoreSpace = footer.findViewById(R.id.loading_more_space);
    loadingMoreSpace.setVisibility(View.VISIBLE);
    replyList.addFooterView(footer);

    topicTitle = (TextView) findViewById(R.id.topic_title);
    topicDate = (TextView) findViewById(R.id.topic_date);
    topicContent = (TextView) findViewById(R.id.topic_content);
    premiumAuthorProfile = (PremiumAuthorProfileView) findViewById(R.id.premium_author_profile_card);
    votesView = (VotesView) findViewById(R.id.votes_view);
    topicStatistics = (TextView) findViewById(R.id.topic_statistics);
    loadingMore = findViewById(R.id.loading_more);
    loadingView = findViewById(R.id.loading_view);
    urlSummaryCard = (UrlSummaryCard) findViewById(R.id.url_summary_card);
    goPremiumContainer = findViewById(R.id.go_premium_container);
    ViewUtil.setupOverlay(goPremiumContainer);

    goPremiumButton = goPremiumContainer.findViewById(R.id.go_premium_button);
    TextView goPremiumText = (TextView) goPremiumContainer.findViewById(R.id.go_premium_text);
    goPremiumText.setText(Html.fromHtml(getString(R.string.community_topic_get_premium_desc)));
    goPremiumText.setMovementMethod(HtmlUtil.linkMovementMethod);
    // The overlay holding this button is shown by bindTopic only when the topic lacks access
    // permission.
    goPremiumButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        NativeNavigatorUtil.startPremiumHome(TopicDetailActivity.this, Constants.FeatureTag.CONTENT.getLabel(), "forum_topic");
      }
    });
    ViewUtil.setupOverlay(loadingView);

    findViewById(R.id.add_reply_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openReplyCreator();
      }
    });

    findViewById(R.id.add_sticker_relpy_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        openStickerReply();
      }
    });

    topicMenu = findViewById(R.id.topic_menu);

    // Connected here and reconnected in onStart; onStop ends indexing for the current topic and
    // then disconnects.
    appIndexingService.connect(this);

    enableHomeAsUp();

    widgetSource = intent.getStringExtra("keyWidgetSource");

    topicReplyAdapter = new TopicReplyAdapter(this, topicId, this, this);
    // Scrolling drives paging through onScroll and loadMoreReplies.
    replyList.setAdapter(topicReplyAdapter);
    replyList.setOnScrollListener(this);

    stickerHolder = (StickerWrapperView) findViewById(R.id.sticker_holder);
    final PurchasStrategy purchasStrategy = new PurchasStrategy(stickerHolder);
    purchasStrategy.setSource("topic detail");
    stickerHolder.setHandleStrategy(purchasStrategy);
    // Display events are logged when the sticker view reports it has loaded.
    stickerHolder.setCallback(new StickerWrapperView.StickerWarpperCallback() {
      @Override
      public void onLoaded() {
        Blaster.logEvent(getString(R.string.action_stickers_display),
            "category", getString(R.string.category_stickers), "label", "topic detail");
        Blaster.logEvent("stickersMenuOpened");
      }
    });
  }

  /**
   * Android calls this before onResume, so whatever is set here is seen by the reloadReplies that
   * onResume runs. Requests 707 and 713 null the topic so it is fetched again; 705 and 708 (reply
   * and sticker reply creators) switch to linking mode aimed at the current user's reply; 700
   * reloads whichever mode is active.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 707 && resultCode == RESULT_OK) {
      // back from link comment page, re-load topic
      topic = null;
    } else if ((requestCode == 705 || requestCode == 708) && resultCode == RESULT_OK) {
      // replyId 0 with replierId set to the current user makes hasLinkingTarget true through
      // replierId alone, so getLinkingReply looks up by replier rather than by reply id.
      // onResume's reloadReplies then sees the new, uncancelled link task and does not start a
      // second one.
      replyId = 0;
      replierId = Long.parseLong(userInfo.getId());
      sourceType = 1;
      sourcePageInfo = new PageInfo(15, null);

      loadLinkComment();

      // update reply cnt
      if (topic != null) {
        // Bumps the reply count locally so the statistics update without refetching the topic.
        topic.increaseReplyCnt();
        bindTopic(false);
      }
    } else if (requestCode == 700 && resultCode == RESULT_OK) {
      if (hasLinkingTarget()) {
        loadLinkComment();
      } else {
        loadReplies();
      }
    } else if (requestCode == 713 && resultCode == RESULT_OK) {
      topic = null;
    }
  }

  @Override public void onStart() {
    super.onStart();
    appIndexingService.reconnect();
  }

  @Override protected void onResume() {
    super.onResume();
    // The topic stays null until onNext, so any resume before a successful fetch tries again; on
    // error only a toast is shown.
    if (topic == null) {
      groupService.getTopic(topicId)
          .map(response -> response.getTopic())
          .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE))
          .compose(RXUtils.applySchedulers())
          .subscribe(new Subscriber<Topic>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
              showToastResource(R.string.common_network_error, Toast.LENGTH_SHORT);
            }

            // The field is assigned before onTopicLoaded and reloadReplies, since both read it.
            @Override public void onNext(Topic loadedTopic) {
              topic = loadedTopic;
              onTopicLoaded(loadedTopic);
              reloadReplies();
            }
          });
    } else {
      reloadReplies();
    }
  }

  /**
   * Starts a load only when none has been started or the last one was cancelled, which is what
   * onPause does to running tasks. A task that already finished is not repeated, so coming back to
   * the screen keeps the list as it was.
   */
  final void reloadReplies() {
    if (hasLinkingTarget()) {
      if (linkCommentTask == null || linkCommentTask.isCancelled()) {
        loadLinkComment();
      }
    } else {
      if (loadRepliesTask == null || loadRepliesTask.isCancelled()) {
        loadReplies();
      }
    }
  }

  @Override public void onBackPressed() {
    exitScreen();
  }

  /**
   * With no changes this falls back to the default back behaviour and sets no result; otherwise it
   * returns RESULT_OK with isModified set to true.
   */
  public void exitScreen() {
    if (!modified) {
      super.onBackPressed();
    } else {
      Intent intent = new Intent();
      intent.putExtra("isModified", modified);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  /**
   * Running reply loads are cancelled so their results don't land while paused; reloadReplies in
   * onResume restarts a cancelled one. The vote task is cancelled whatever its status and then
   * dropped.
   */
  @Override public void onPause() {
    super.onPause();

    if (linkCommentTask != null && linkCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
      linkCommentTask.cancel(true);
    }

    if (loadRepliesTask != null && loadRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadRepliesTask.cancel(true);
    }

    if (loadMoreRepliesTask != null && loadMoreRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadMoreRepliesTask.cancel(true);
    }

    if (voteOptionTask != null) {
      voteOptionTask.cancel(true);
      voteOptionTask = null;
    }
  }

  @Override protected void onStop() {
    appIndexingService.endIndexing(this, topic);
    appIndexingService.disconnect();
    super.onStop();
  }

  /**
   * The icon reflects the bookmark flag at inflation time; invalidateOptionsMenu re-runs this
   * method, which is how failed bookmark requests restore the icon.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.community_topic, menu);

    MenuItem bookmark = menu.findItem(R.id.menu_item_add_bookmark);
    setBookmarkIcon(bookmark, topic != null && topic.isBookmarked());

    return true;
  }

  /**
   * The bookmark item stays hidden until the topic is loaded, so toggleBookmark is never reached
   * from the menu with a null topic.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem bookmark = menu.findItem(R.id.menu_item_add_bookmark);
    bookmark.setVisible(topic != null);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      exitScreen();
      return true;
    } else if (itemId == R.id.menu_item_add_bookmark) {
      // When the account check fails, the click is consumed without toggling.
      if (!GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), this)) {
        return true;
      } else {
        toggleBookmark(item);
        return true;
      }
    } else if (itemId == R.id.menu_item_share) {
      shareTopic();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  final void confirmHidePost() {
    new AlertDialog.Builder(this)
        .setMessage(R.string.community_hide_post_tips)
        .setNegativeButton(R.string.normal_cancel, null)
        .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            hidePost();
          }
        })
        .create()
        .show();
  }

  /**
   * Hides the topic locally through preferences only, with no server call, and returns RESULT_OK
   * without the isModified extra that exitScreen adds.
   */
  final void hidePost() {
    groupPrefs.hideTopic(topicId);
    setResult(RESULT_OK);
    finish();
  }

  final void confirmDeletePost() {
    new AlertDialog.Builder(this)
        .setMessage(R.string.community_delete_post_warning)
        .setNegativeButton(R.string.normal_cancel, null)
        .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            deleteTopic();
          }
        }).create().show();
  }

  /**
   * Network failures go to WebFailAction; failures reported by the server arrive as a non-zero rc
   * in onDeleteResult.
   */
  final void deleteTopic() {
    groupService.deleteTopic(topicId)
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<JsonResponse>() {
          @Override public void call(final JsonResponse jsonResponse) {
            onDeleteResult(jsonResponse);
          }
        }, new WebFailAction(this, true));
  }

  /**
   * The activity is checked first because the response arrives asynchronously. rc 0 toasts success
   * and finishes with RESULT_OK; otherwise the server message is toasted if present and the screen
   * stays open.
   */
  private void onDeleteResult(JsonResponse response) {
    if (SafeAsyncTask.isActivityValid(this)) {
      if (response.getRc() == 0) {
        Toast.makeText(this, R.string.community_delete_post_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
      } else {
        if (!TextUtils.isEmpty(response.getMessage())) {
          Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  // for valid topic only
  final void reportTopic() {
    // The helper collects a reason, a hide flag and optional extra text, and hands them to
    // flagTopic.
    if (topic != null) {
      ReportDialogHelper<Topic> reportHelper = new ReportDialogHelper<>(topic, this,
          R.string.community_report_topic_reason_title,
          R.array.community_report_topic_reason,
          R.string.community_input_report_topic_reason_title,
          new ReportDialogHelper.ReportActionInterface<Topic>() {
            @Override
            public void onReport(Topic item, String reason, int hideFlag, String supplement) {
              flagTopic(item, reason, hideFlag, supplement);
            }
          });
      reportHelper.showReportOptions();
    }
  }

  /**
   * A negative hideFlag aborts with no request. The request uses the topicId field, and hideFlag
   * is final so the callback can use it: a positive value brings up the hide confirmation after a
   * successful report.
   */
  private void flagTopic(Topic topic, String domain, final int hideFlag, String supplement) {
    if (topic == null || hideFlag < 0) {
      return;
    }
    groupService.flagTopic(topicId, domain, supplement)
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<JsonResponse>() {
          @Override public void call(final JsonResponse jsonResponse) {
            onReportResult(hideFlag, jsonResponse);
          }
        }, new WebFailAction(this, true));
  }

  private void onReportResult(int hideFlag, JsonResponse response) {
    if (SafeAsyncTask.isActivityValid(this)) {
      if (response.getRc() == 0) {
        showToastResource(R.string.community_report_success, Toast.LENGTH_SHORT);
        if (hideFlag > 0) {
          confirmHidePost();
        }
      } else {
        if (!TextUtils.isEmpty(response.getMessage())) {
          showToastText(response.getMessage(), Toast.LENGTH_SHORT);
        }
      }
    }
  }

  /**
   * Fades the row out over 500 ms and removes the item from the adapter only when the fade ends,
   * checking the activity again since it may have finished during the animation.
   */
  @Override public void onReplyRemoved(View child, final TopicReply removed) {
    if (SafeAsyncTask.isActivityValid(this) && topicReplyAdapter != null) {

      child.animate().alpha(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          if (SafeAsyncTask.isActivityValid(TopicDetailActivity.this)) {
            topicReplyAdapter.remove(removed);
          }
        }
      }).start();
    }
  }

  /**
   * Plain-text share with the title as subject, and the title plus the topic's web URL as the
   * body.
   */
  private void shareTopic() {
    if (topic != null) {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, topic.getTitle());
      intent.putExtra(Intent.EXTRA_TEXT,
          getString(R.string.community_share_text, topic.getTitle(), topic.getWebUrl(true)));
      startActivity(Intent.createChooser(intent, getString(R.string.share_to_friends_chooser_title)));
    }
  }

  /**
   * Optimistic: flips the flag and icon before the request and sends 1 or 0 from the new flag.
   * Both failure paths flip it back and call invalidateOptionsMenu, which rebuilds the icon from
   * topic.isBookmarked(). Example: an unbookmarked topic becomes true and sends 1; a reply with rc
   * 5 flips it back to false.
   */
  private void toggleBookmark(MenuItem item) {
    topic.toggleBookmarked();
    setBookmarkIcon(item, topic.isBookmarked());

    final WebFailAction bookmarkFailAction = new WebFailAction(this, true);
    groupService.bookmark(topicId, topic.isBookmarked() ? 1 : 0)
        .compose(RXUtils.applySchedulers())
        .subscribe(new Action1<JsonResponse>() {
          @Override public void call(final JsonResponse jsonResponse) {
            onBookmarkResult(jsonResponse);
          }
        }, throwable -> {
          topic.toggleBookmarked();
          invalidateOptionsMenu();
          bookmarkFailAction.call(throwable);
        });
  }

  private void onBookmarkResult(JsonResponse response) {
    // A non-zero rc restores the previous flag and icon.
    if (response.getRc() != 0) {
      topic.toggleBookmarked();
      invalidateOptionsMenu();
      if (!TextUtils.isEmpty(response.getMessage())) {
        showToastText(response.getMessage(), Toast.LENGTH_SHORT);
      }
      return;
    }
    // Only adding a bookmark shows a success toast; removing one shows nothing.
    if (topic.isBookmarked()) {
      showToastResource(R.string.community_bookmark_added, Toast.LENGTH_SHORT);
    }
  }

  private void setBookmarkIcon(MenuItem bookmark, boolean isBookmarked) {
    int iconId;
    if (isBookmarked) {
      iconId = R.drawable.ic_community_bookmarked;
    } else {
      iconId = R.drawable.ic_community_bookmark;
    }
    bookmark.setIcon(iconId);
  }

  /**
   * Hides the loading overlay, binds the header without animation, starts app indexing and logs a
   * page impression with topic_id and group_id, adding category_id, widget_source and page_source
   * only when they are non-empty.
   */
  private void onTopicLoaded(Topic topic) {
    if (SafeAsyncTask.isActivityValid(this)) {
      loadingView.setVisibility(View.GONE);

      if (topic != null) {
        invalidateOptionsMenu();
        bindTopic(false);
        appIndexingService.startIndexing(this, topic);

        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", String.valueOf(topicId));
        params.put("group_id", String.valueOf(topic.getGroupId()));
        if (!TextUtils.isEmpty(topic.getCateId())) {
          params.put("category_id", topic.getCateId());
        }
        if (!TextUtils.isEmpty(widgetSource)) {
          params.put("widget_source", widgetSource);
        }
        if (!TextUtils.isEmpty(lastPage)) {
          params.put("page_source", lastPage);
        }
        Blaster.logEvent("page_impression_forum_topic", params);
      }
    }
  }

  /**
   * Requires a non-null topic and an action bar. Rebuilds the whole header from the topic each
   * call; animate is forwarded to VotesView, so vote and like changes animate while the first bind
   * does not.
   */
  private void bindTopic(boolean animate) {
    Preconditions.checkNotNull(getSupportActionBar()).setTitle(topic.getTitle());
    invalidateOptionsMenu();

    findViewById(R.id.add_reply_btn)
        .setVisibility(topic.isNoComment() ? View.GONE : View.VISIBLE);
    Resources resources = getResources();

    topicTitle.setText(topic.getTitle());
    topicDate.setText(topic.getTimeCreated());

    String html = topic.getContent();
    SpannableStringBuilder content;

    // An empty builder is used for missing content so the poll tip below can still be appended.
    if (TextUtils.isEmpty(html)) {
      content = new SpannableStringBuilder("");
    } else {
      content = HtmlUtil.parseContent(html, this, topicContent);
    }

    if (!TextUtils.isEmpty(html)) {
      // The sticker view is made visible only when the content holds a sticker with a non-empty
      // icon.
      StickerInfo sticker = HtmlUtil.parseSticker(html);
      if (sticker != null && !TextUtils.isEmpty(sticker.getIcon())) {
        stickerHolder.setVisibility(View.VISIBLE);
        stickerHolder.setAnimatedSticker(sticker);
      }
    }

    // The vote prompt is appended after a blank line (only when there is earlier content) and
    // styled from its own start offset, so the topic text keeps its style. Example: content of 8
    // characters plus the two newlines gives start 10, and the grey 14dp span covers 10 to the
    // end.
    if (topic.isPoll()) {
      if (content.length() != 0) {
        content.append("\n\n");
      }
      int start = content.length();
      ResourceUtil ru = new ResourceUtil(this);
      content.append(getString(topic.isVoted() ? R.string.voted_tip : R.string.vote_tip));

      // set color
      ColorStateList colorStateList = ColorStateList.valueOf(resources.getColor(R.color.community_grey));
      int textSize = ru.dpToPx(14);

      content.setSpan(new TextAppearanceSpan(null, 0, textSize, colorStateList, null),
          start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    } else if (topic.isUrl()) {
      urlSummaryCard.setSummary(topic.getUrlPath(), topic.getUrlTitle(),
          topic.getUrlAbstract(), topic.getThumbnail());
      urlSummaryCard.enableLinkOpening();
      topicContent.setVisibility(View.GONE);
    }

    topicContent.setText(content);
    topicContent.setMovementMethod(HtmlUtil.linkMovementMethod);
    votesView.bind(topic, this, animate);

    likeView.setState(topic.getLiked(), topic.getDisLiked());

    updateStatistics();

    if (topic.isAnonymous() || topic.getAuthor() == null) {
      premiumAuthorProfile.setVisibility(View.GONE);
    } else {
      premiumAuthorProfile.setVisibility(View.VISIBLE);
      premiumAuthorProfile.bind(topic.getAuthor(), this, "forum_topic|tid:" + topic.getId());
    }

    // Without access permission the premium overlay is shown and the reply list is disabled.
    if (topic.hasAccessPermission()) {
      goPremiumContainer.setVisibility(View.GONE);
      replyList.setEnabled(true);
    } else {
      goPremiumContainer.setVisibility(View.VISIBLE);
      replyList.setEnabled(false);
    }

    // Compares the user's id string with the author's id turned into a string. It is computed on
    // each bind and captured by the menu listener, so every rebind installs a new listener with
    // the current value.
    final boolean isAuthor = topic != null && topic.getAuthor() != null
        && Objects.equal(userInfo.getId(), String.valueOf(topic.getAuthor().getId()));

    topicMenu.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Authors get edit (index 0, request 713, which refetches the topic on OK) or delete
        // (index 1); everyone else goes to the report flow.
        if (isAuthor) {
          new AlertDialog.Builder(TopicDetailActivity.this)
              .setItems(R.array.community_my_post_options, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  switch (which) {
                    case 0: {
                      // edit post, start TopicCreatorActivity with the topic to prefill
                      startActivityForResult(
                          TopicCreatorActivity.createEditIntent(TopicDetailActivity.this, topic), 713);
                    }
                    break;
                    case 1: {
                      // delete post
                      confirmDeletePost();
                    }
                    break;
                  }
                }
              }).create().show();

        } else {
          // report post
          reportTopic();
        }
      }
    });
  }

  /**
   * Builds two versions side by side: plainContent for count-only mode, and a spannable version
   * for full mode where the reply count is purple and followed by the arrow icon. Zero counts are
   * left out, and " · " goes only between parts that are present. Example: likes 2, replies 0,
   * views 9, votes 0 gives the likes text, " · ", then the views text.
   */
  final void updateStatistics() {
    if (topic != null) {
      Resources resources = getResources();
      int likeCount = topic.getLikeCnt();
      int commentCount = topic.getReplyCnt();
      int viewsCount = topic.getViews();
      int totalVotesCount = topic.getTotalVoteCount();

      StringBuilder plainContent = new StringBuilder();
      SpannableStringBuilder content = new SpannableStringBuilder();

      if (likeCount > 0) {
        plainContent.append(resources.getQuantityString(
            R.plurals.community_topic_likes, likeCount, likeCount));
        content.append(resources.getQuantityString(
            R.plurals.community_topic_likes, likeCount, likeCount));
      }
      if (commentCount > 0) {
        if (plainContent.length() > 0) {
          plainContent.append(" · ");
          content.append(" · ");
        }
        plainContent.append(resources.getQuantityString(
            R.plurals.community_topic_reviews, topic.getReplyCnt(), topic.getReplyCnt()));
        int start = content.length();
        content.append(resources.getQuantityString(
            R.plurals.community_topic_reviews, topic.getReplyCnt(), topic.getReplyCnt()));

        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple)),
            start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The leading space separates the icon from the count; the two placeholder characters at
        // indexes 1 to 3 are drawn as the arrow icon by the ImageSpan instead of as text.
        SpannableString s = new SpannableString(" $$");
        ShapeDrawable drawable = createCommentIcon();
        s.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        content.append(s);
      }
      if (viewsCount > 0) {
        if (plainContent.length() > 0) {
          plainContent.append(" · ");
          content.append(" · ");
        }
        plainContent.append(resources.getQuantityString(
            R.plurals.community_topic_views, topic.getViews(), topic.getViews()));
        content.append(resources.getQuantityString(
            R.plurals.community_topic_views, topic.getViews(), topic.getViews()));
      }
      if (totalVotesCount > 0) {
        if (plainContent.length() > 0) {
          plainContent.append(" · ");
          content.append(" · ");
        }
        plainContent.append(resources.getQuantityString(
            R.plurals.community_topic_votes, totalVotesCount, totalVotesCount));
        content.append(resources.getQuantityString(
            R.plurals.community_topic_votes, totalVotesCount, totalVotesCount));
      }

      // In full mode the first click switches sortType from 0 to 1, jumps to position 1 (the first
      // row after the header), empties the adapter and starts a fresh first-page load. Later
      // clicks do nothing because sortType is no longer 0.
      if (countOnly) {
        topicStatistics.setText(plainContent.toString());
        topicStatistics.setEnabled(false);
      } else {
        topicStatistics.setText(content);
        topicStatistics.setEnabled(true);
        topicStatistics.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if (sortType == 0) {
              sortType = 1;
              resetOffset();
              replyList.setSelection(1);
              topicReplyAdapter.replaceItems(new ArrayList<TopicReply>());
              loadRepliesTask = new LoadRepliesTask();
              loadRepliesTask.execute();
            }
          }
        });
      }
    }
  }

  /**
   * The override calls super first, so VoteOptionTask has already applied topic.vote(option) when
   * bindTopic(true) redraws with animation. A null result leaves the topic and the modified flag
   * unchanged.
   */
  @Override
  public void onVoteOption(final PollOption option) {
    voteOptionTask = new VoteOptionTask(this, groupService, topic, option) {
      @Override
      public void onResult(JsonResponse result) {
        super.onResult(result);
        if (result != null) {
          modified = true;
          bindTopic(true);
        }
      }
    };
    voteOptionTask.execute();
  }

  /**
   * Static, so it reaches the activity only through its SafeLoadingAsyncTask base. doInBackground
   * returns the body only when the HTTP call succeeds and rc is 0, and returns null otherwise,
   * including on IOException.
   */
  public static class VoteOptionTask extends SafeLoadingAsyncTask<Void, Void, JsonResponse> {
    private final Topic topic;
    private final PollOption option;
    private GroupService groupService;

    public VoteOptionTask(FragmentActivity activity, GroupService groupService,
                          Topic topic, PollOption option) {
      super(activity);
      this.groupService = groupService;
      this.topic = topic;
      this.option = option;
    }

    @Override
    protected JsonResponse doInBackground(Void... voids) {
      try {
        Response<JsonResponse> response = groupService.votePoll(topic.getId(), option.getIndex()).execute();
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        Timber.e("LoadRepliesTask IOException", e);
      }
      return null;
    }

    @Override
    public void onResult(JsonResponse result) {
      super.onResult(result);
      if (result != null) {
        topic.vote(option);
      }
    }
  }

  /**
   * Needs a loaded topic and a real account; a successful reply comes back as request 705 and
   * switches the screen to the user's reply.
   */
  final void openReplyCreator() {
    if (topic != null && GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), TopicDetailActivity.this)) {
      Intent intent = ReplyCreatorActivity.createIntent(this, topicId, topic.getTitle());
      startActivityForResult(intent, 705);
    }
  }

  /**
   * Same checks as openReplyCreator; the result comes back as request 708.
   */
  final void openStickerReply() {
    if (topic != null && GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), TopicDetailActivity.this)) {
      Intent intent = StickerReplyActivity.createIntent(this, topicId);
      startActivityForResult(intent, 708);
    }
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  /**
   * Triggers on every scroll callback while the last row, the footer, is visible, and leaves it to
   * loadMoreReplies to drop repeats. Example: first 5, visible 6, total 11 gives 5 + 6 = 11, so a
   * load is requested.
   */
  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
      loadMoreReplies();
    }
  }

  /**
   * Does nothing without a linking target, and cancels any running link task before starting a new
   * one.
   */
  private void loadLinkComment() {
    if (hasLinkingTarget()) {
      // cancel the old task
      if (linkCommentTask != null && linkCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
        linkCommentTask.cancel(true);
      }
      linkCommentTask = new LoadLinkCommentTask();
      linkCommentTask.execute();
    }
  }

  private class LoadLinkCommentTask extends SafeAsyncTask<Void, Void, LinkingReplyResponse> {

    public LoadLinkCommentTask() {
      super(TopicDetailActivity.this);
    }

    @Override
    protected LinkingReplyResponse doInBackground(Void... params) {
      try {
        Response<LinkingReplyResponse> response = groupService.getLinkingReply(replyId, replierId,
            sourcePageInfo.toParam(sourceType), topicId).execute();
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        Timber.e("LoadRepliesTask IOException", e);
      }
      return null;
    }

    @Override
    public void onPreExecute() {
      // step1: show loading animation
      loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(LinkingReplyResponse response) {
      // step2: bind linking reply
      loadingView.setVisibility(View.GONE);
      if (response == null || response.getRc() != 0) {
        showToastResource(R.string.common_network_error, Toast.LENGTH_SHORT);
      } else {
        TopicReply linkingReply = response.getReply();
        boolean noOtherReply = response.isNoOtherReply();
        if (!response.isEnableLinkingComment()) {
          // disable linking comment, will load all the replies
          entireCommentContainer.setVisibility(View.GONE);
          clearLinkingTarget();
          loadReplies();
        } else if (linkingReply != null) {
          // When the server reports no other replies, the entire-comments link is hidden and the
          // target cleared, so the next reloadReplies uses full mode.
          entireCommentContainer.setVisibility(noOtherReply ? View.GONE : View.VISIBLE);
          if (noOtherReply) {
            clearLinkingTarget();
          }

          // when there is a valid reply, show it alone
          topicReplyAdapter.replaceItems(Lists.newArrayList(linkingReply));
          countOnly = true;
          updateStatistics();
          // Blocks onScroll paging while only the linked reply is listed.
          noMoreReplies = true;
        } else {
          // linking comment enabled, but the reply was not found
          entireCommentContainer.setVisibility(View.VISIBLE);
          countOnly = true;
          updateStatistics();
          showToastResource(R.string.topic_link_comment_no_found, Toast.LENGTH_SHORT);
        }
      }
    }
  }

  /**
   * Cancels a running first-page load before starting a new one, so two loads never replace the
   * list at once.
   */
  final void loadReplies() {
    if (loadRepliesTask != null && loadRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadRepliesTask.cancel(true);
    }
    loadRepliesTask = new LoadRepliesTask();
    loadRepliesTask.execute();
  }

  private class LoadRepliesTask extends SafeAsyncTask<Void, Void, RepliesResponse> {
    public LoadRepliesTask() {
      super(TopicDetailActivity.this);
    }

    @Override
    protected RepliesResponse doInBackground(Void... params) {
      // Every first-page load starts from offset 0, even after earlier pages moved nextOffset
      // forward.
      resetOffset();

      try {
        Response<RepliesResponse> response = groupService.getTopicReplies(topicId, nextOffset, sortType).execute();
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        Timber.e("LoadRepliesTask IOException", e);
      }
      return null;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      // step1: show loading animation
      loadingView.setVisibility(View.VISIBLE);
      // Cancels link and next-page loads so their results cannot overwrite or append to the list
      // this load replaces.
      if (linkCommentTask != null && linkCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
        linkCommentTask.cancel(true);
      }

      if (loadMoreRepliesTask != null && loadMoreRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
        loadMoreRepliesTask.cancel(true);
      }
    }

    @Override
    public void onResult(RepliesResponse response) {
      // step2: fill in replies
      loadingView.setVisibility(View.GONE);

      if (response == null) {
        showToastResource(R.string.common_network_error, Toast.LENGTH_SHORT);
      } else {
        TopicReply[] replies = response.getData();
        // Example: nextOffset 20 makes the next page ask for offset 20; -1 sets noMoreReplies and
        // stops paging. countOnly becomes false so the statistics become clickable.
        nextOffset = response.getNextOffset();
        noMoreReplies = nextOffset < 0;
        entireCommentContainer.setVisibility(View.GONE);
        topicReplyAdapter.replaceItems(Lists.newArrayList(replies));
        countOnly = false;
        updateStatistics();
      }
    }
  }

  /**
   * Uses the nextOffset left by the previous page and appends instead of replacing. On failure
   * nextOffset is unchanged, so a later scroll retries the same page.
   */
  private class LoadMoreRepliesTask extends SafeAsyncTask<Void, Void, RepliesResponse> {

    public LoadMoreRepliesTask() {
      super(TopicDetailActivity.this);
    }

    @Override
    protected RepliesResponse doInBackground(Void... params) {
      try {
        Response<RepliesResponse> response = groupService.getTopicReplies(topicId, nextOffset, sortType).execute();
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        Timber.e("LoadRepliesTask IOException", e);
      }
      return null;
    }

    @Override
    public void onPreExecute() {
      // step1: show loading animation
      loadingMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(RepliesResponse response) {
      // step2: append further replies
      loadingMore.setVisibility(View.GONE);

      if (response == null) {
        showToastResource(R.string.common_network_error, Toast.LENGTH_SHORT);
      } else {
        TopicReply[] replies = response.getData();
        nextOffset = response.getNextOffset();
        noMoreReplies = nextOffset < 0;
        topicReplyAdapter.addNewItems(Lists.newArrayList(replies));
      }
    }
  }

  private void loadMoreReplies() {
    // Pages only after a first-page load exists and has stopped running, while more replies remain
    // and no next-page load is running. In linking mode loadRepliesTask may still be null, so no
    // paging happens there.
    if (!noMoreReplies && loadRepliesTask != null &&
        loadRepliesTask.getStatus() != AsyncTask.Status.RUNNING &&
        (loadMoreRepliesTask == null || loadMoreRepliesTask.getStatus() != AsyncTask.Status.RUNNING)) {
      loadMoreRepliesTask = new LoadMoreRepliesTask();
      loadMoreRepliesTask.execute();
    }
  }

  @Override public void onAgeFiltered() {
    // Shows the tip when the adapter reports a reply was filtered by age.
    ageFilterTip.setVisibility(View.VISIBLE);
  }

  private void resetOffset() {
    nextOffset = 0;
  }

  private boolean hasLinkingTarget() {
    // Either id being positive is enough; replierId alone is used after the user posts a reply.
    return replyId > 0 || replierId > 0;
  }

  /**
   * Makes later reloadReplies calls use full mode; sourcePageInfo and sourceType are kept.
   */
  final void clearLinkingTarget() {
    replyId = 0;
    replierId = 0;
  }

  /**
   * Saves the current linking state so onCreate restores it instead of the intent's original
   * target.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putLong("keyReplyId", replyId);
    outState.putLong("keyReplierId", replierId);
    outState.putInt("keySourceType", sourceType);
    outState.putParcelable("keySourcePageInfo", sourcePageInfo);
    outState.putString("keyLastPage", lastPage);
    super.onSaveInstanceState(outState);
  }

  /**
   * Draws two filled purple triangles in a 50 by 100 path space: one pointing up in the top 40
   * units and one pointing down in the bottom 40, with a gap between them. Bounds are 12dp tall
   * and half as wide; for example, density 2.0 gives size 24 and bounds of 12 by 24 pixels, and
   * PathShape scales the path to fit.
   */
  private ShapeDrawable createCommentIcon() {
    Path arrowPath = new Path();
    arrowPath.moveTo(0, 40);
    arrowPath.lineTo(50, 40);
    arrowPath.lineTo(25, 0);
    arrowPath.close();
    arrowPath.moveTo(0, 60);
    arrowPath.lineTo(50, 60);
    arrowPath.lineTo(25, 100);
    arrowPath.close();

    ShapeDrawable arrowDrawable = new ShapeDrawable(new PathShape(arrowPath, 50, 100));
    arrowDrawable.getPaint().setColor(getResources().getColor(R.color.purple));
    arrowDrawable.getPaint().setStyle(Paint.Style.FILL);

    float size = 12 * this.getResources().getDisplayMetrics().density;

    arrowDrawable.setBounds(0, 0, (int)size/2, (int)size);
    return arrowDrawable;
  }
}
