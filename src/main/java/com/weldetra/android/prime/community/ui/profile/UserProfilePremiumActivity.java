/*
 * Shows a community user's premium profile page. The page fills in first from an author passed as
 * JSON in the launch intent, then again each time a fresh author arrives from the group service on
 * resume. bindAuthor is the single place that pushes author data into the header views. Once a
 * server-loaded author exists, loadFeedsList builds the recycler list one time. That list stacks
 * the profile header, optional most-used stickers and top posts, and an auto-loading feed of
 * latest posts. Block, unblock and report actions go through the service and then update the
 * shared isBlocked flag, the buttons and the options menu.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.loader.UserLatestPostLoader;
import com.weldetra.android.prime.community.rest.FeedsResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.JsonDataResponse;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.rest.StickersResponse;
import com.weldetra.android.prime.community.ui.CreatedTopicActivity;
import com.weldetra.android.prime.community.ui.MyGroupsActivity;
import com.weldetra.android.prime.community.ui.PreviewActivity;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserProfilePremiumActivity
    extends PrimeBaseActivity
    implements AppBarLayout.OnOffsetChangedListener {
  private static final int layoutRes = R.layout.community_user_profile_premium;
  private static final int[] sizes = new int[] {
      90,
      98,
      210
  };

  /**
   * Built in onCreate and used for every dp-to-pixel conversion, including inside SocialStatsItem.
   */
  ResourceUtil resourceUtil;
  /**
   * Profile header inflated into the recycler's parent layout params. It only joins the list
   * later, as the first header view added in loadFeedsList.
   */
  RelativeLayout headerView;
  @Inject
  UserInfo userInfo;
  @Inject
  Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject
  GroupService groupService;
  @Inject
  PackManager packManager;

  private AuthorWithBadgeImageView userImage;
  private TextView userNameText;
  private TextView userBadgeText;
  private TextView userLocationText;
  private TextView userBioText;
  private TextView userWebsiteText;
  private ImageView backgroundImage;
  private LinearLayout socialStatsList;
  private CollapsingToolbarLayout collapsingToolbar;
  private AppBarLayout appBarLayout;
  private FollowButton followButton;
  private BlockButton blockButton;
  private TextView chatButton;
  private View editProfileButton;
  /**
   * Looked up lazily by updateUpgradeVisibility, so it stays null until the first premium-status
   * result or error arrives.
   */
  private View upgradeButton;
  /**
   * True when the requested id equals the signed-in user's id or when no id was passed (the extra
   * defaults to 0). Most visibility rules branch on it.
   */
  private boolean isOwnProfile;
  /**
   * Set from the blocking-status lookup and by block/unblock results. It drives the follow/block
   * buttons and which block menu item is visible.
   */
  private boolean isBlocked;
  private Toolbar toolbar;
  private TextView phoneNumText;


  private View loadingBar;
  /**
   * Guards the profile image setup so it runs once per server-loaded author. onUserLoaded resets
   * it before each rebind.
   */
  private boolean isImageBound = false;
  /**
   * Author parsed from the launch intent so the header can render before the network answers. It
   * is used only while author is still null.
   */
  private Author cachedAuthor;

  long userId;
  String source;
  /**
   * Latest author from the service. While it is null, bindAuthor and getDisplayedAuthor fall back
   * to cachedAuthor, and loadFeedsList does nothing.
   */
  Author author;

  RecyclerView recyclerView;
  ViewGroup listHeaderView;

  @Inject
  UserProfileActivity.DefaultBackgroundImageGetter defaultBackgroundImageGetter;
  /**
   * Stays null until loadFeedsList's subscriber runs. A non-null adapter is what stops the list
   * from being built a second time.
   */
  HeaderRecyclerViewAdapter<Identifiable> adapter;
  View retryView;
  AutoLoadRecycleViewWrapper autoLoadWrapper;
  ItemLoader<? extends Identifiable> latestPostLoader;

  ViewGroup stickersGroupView;
  ImageWithNameScrollable mostUsedStickersView;
  View topPostsView;

  /**
   * Reads the intent, wires views and toolbar, then binds whatever author is already known.
   * Injection must happen before isOwnProfile is computed, because that check reads userInfo.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutRes);
    ButterKnife.inject(this);

    resourceUtil = new ResourceUtil(this);
    CommunityComponentGetter.getComponent(this).inject(this);

    Intent intent = getIntent();
    // A missing extra yields 0, which the isOwnProfile check below treats as the viewer's own
    // profile.
    userId = intent.getLongExtra("keyUserId", 0);
    source = intent.getStringExtra("keySource");

    if (TextUtils.isEmpty(source)) {
      source = "forum_unknown";
    }

    // When present, the JSON is parsed into cachedAuthor so bindAuthor can fill the header right
    // away. A null or empty extra leaves cachedAuthor null, and the first bind then returns early.
    String authorJson = intent.getStringExtra("keyAuthor");
    if (!TextUtils.isEmpty(authorJson)) {
      cachedAuthor = new Gson().fromJson(authorJson, Author.class);
    }

    appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
    appBarLayout.addOnOffsetChangedListener(this);

    recyclerView = ButterKnife.findById(this, R.id.user_latest_activities);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    // The header is inflated with the recycler as parent only to get layout params, and is not
    // attached. loadFeedsList later replaces its params and adds it as a header view.
    headerView = (RelativeLayout) getLayoutInflater()
        .inflate(R.layout.community_user_profile_premium_header, recyclerView, false);

    editProfileButton = headerView.findViewById(R.id.edit_profile_button);
    collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
    userLocationText = (TextView) headerView.findViewById(R.id.user_location);
    userBioText = (TextView) headerView.findViewById(R.id.user_description);
    userNameText = (TextView) findViewById(R.id.user_name);
    backgroundImage = (ImageView) findViewById(R.id.background_image);
    userImage = (AuthorWithBadgeImageView) findViewById(R.id.user_image);
    userBadgeText = (TextView) headerView.findViewById(R.id.user_badge);
    userWebsiteText = (TextView) headerView.findViewById(R.id.user_website);
    followButton = (FollowButton) headerView.findViewById(R.id.follow_button);
    blockButton = (BlockButton) headerView.findViewById(R.id.block_button);
    chatButton = (TextView) headerView.findViewById(R.id.chat_btn);
    phoneNumText = (TextView) headerView.findViewById(R.id.user_phone_num);

    socialStatsList = ButterKnife.findById(headerView, R.id.user_social_stats_list);

    chatButton.setOnClickListener(view -> onChatClicked(view));

    retryView = findViewById(R.id.retry_view);
    loadingBar = findViewById(R.id.loading_bar);

    // Example: with a signed-in id of 42, an intent carrying 42 or no id at all makes this true,
    // while 7 makes it false.
    isOwnProfile = (userId == Long.valueOf(userInfo.getId())) || (userId == 0);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle((CharSequence) null);
    }

    ViewUtil.setupView(blockButton);
    // Blocking status only matters for other users. If the lookup reports blocked, or fails, the
    // activity finishes.
    if (!isOwnProfile) {
      loadBlockingStatus();
    }

    bindAuthor();
  }

  /**
   * Opens a chat with the loaded author using the author's first name, id and profile image.
   * Nothing happens while only the cached author is known, because this checks author and not
   * cachedAuthor.
   */
  private void onChatClicked(View sender) {
    Timber.d("chatButton clicked");
    if (author != null) {
      BlurrParticipant participant = new BlurrParticipant()
          .setName(author.getFirstName())
          .setGlowId(author.getId())
          .setAvatarUrl(author.getProfileImage());
      InitChatActivity.launch(this, participant, 14);

      Blaster.logEvent("button_click_forum_click_chat_button", new HashMap<String, String>() {{
        put("tgt_user_id", String.valueOf(author.getId()));
        put("src", "forum_profile");
      }});
    }
  }

  /**
   * Asks the service about the signed-in user's id from userInfo, not the viewed userId. The
   * Boolean is unwrapped from the JsonDataResponse data, and the subscription ends on STOP.
   */
  private void loadPremiumStatus() {
    groupService.isPremium(Long.valueOf(userInfo.getId()))
        .map(jsonDataResponse -> (Boolean) ((JsonDataResponse) jsonDataResponse).getData())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(isPremium -> onPremiumStatusLoaded((Boolean) isPremium),
            throwable -> onPremiumStatusError((Throwable) throwable));
  }

  private void onPremiumStatusLoaded(Boolean isPremium) {
    updateUpgradeVisibility(isPremium);
  }

  /**
   * A failed lookup is handled as if the viewer were premium, so the upgrade button stays hidden.
   */
  void onPremiumStatusError(Throwable throwable) {
    updateUpgradeVisibility(true);
  }

  /**
   * Finds the button and attaches its click handler on the first call only. The button is shown
   * only when the viewer is not premium and this is someone else's profile.
   */
  private void updateUpgradeVisibility(boolean isPremium) {
    if (upgradeButton == null) {
      upgradeButton = findViewById(R.id.profile_upgrade);
      upgradeButton.setOnClickListener(view -> onUpgradeClicked(view));
    }
    upgradeButton.setVisibility(isPremium || isOwnProfile ? View.GONE : View.VISIBLE);
  }

  private void onUpgradeClicked(View view) {
    Intent intent = PremiumManager.createPremiumIntent2(this,
        Constants.FeatureTag.CUSTOMIZATION.getLabel(), "premium profile");
    startActivity(intent);
  }

  /**
   * Watches the sticker's pack. The gating dialog opens only when PurchasStrategy says the pack
   * needs purchase; otherwise the click has no visible effect, and errors are dropped by
   * ignoreError.
   */
  private void openStickerPack(StickerInfo info) {
    packManager.observePack(info.getPackId())
        .compose(RXUtils.applySchedulers())
        .subscribe(packInfo -> {
              if (PurchasStrategy.needsPurchase(packInfo)) {
                Intent intent = StickerPackGatingDialogActivity.createIntent(this, info.getPackId(),
                    info.getId(), "premium profile page");
                startActivity(intent);
              }
            },
            UserProfilePremiumActivity::ignoreError
        );
  }

  static void ignoreError(Throwable t) {

  }

  /**
   * Builds the extra list headers between the profile header and the latest-posts feed. When posts
   * are hidden it emits an empty list straight away. Otherwise it zips the stickers and top-posts
   * requests, and both must emit before the header views are built.
   */
  private Observable<ArrayList<View>> buildHeaderObservable() {
    if (isPostsHidden()) {
      return Observable.just(new ArrayList<>());
    }

    LayoutInflater layoutInflater = LayoutInflater.from(this);
    listHeaderView = (ViewGroup) layoutInflater
        .inflate(R.layout.community_profile_list_header, recyclerView, false);
    mostUsedStickersView = ButterKnife.findById(listHeaderView, R.id.profile_list_header_stickers);
    stickersGroupView = ButterKnife.findById(listHeaderView, R.id.profile_list_header_stickers_group);
    topPostsView = ButterKnife.findById(listHeaderView, R.id.profile_list_header_top_posts);

    // Both loaders turn errors into a null item and remove their own section first. A failure in
    // one request therefore still lets zip emit, and the other section survives.
    Observable<StickersResponse> stickersObservable = loadMostUsedStickers();
    Observable<FeedsResponse> topPostObservable = loadTopPosts();
    Observable<ArrayList<View>> headerObservable = Observable.zip(stickersObservable, topPostObservable,
        new Func2<StickersResponse, FeedsResponse, ArrayList<View>>() {

          @Override
          public ArrayList<View> call(StickersResponse allStickers,
              FeedsResponse feedsResponse) {
            ArrayList<View> views = new ArrayList<>();

            // A null response or an empty sticker array removes the sticker group from the list
            // header. Each sticker otherwise becomes an item whose click opens its pack.
            StickerInfo[] mostUsedStickers = allStickers == null ? null : allStickers.getMostUsedStickers();
            if (mostUsedStickers == null || mostUsedStickers.length == 0) {
              listHeaderView.removeView(stickersGroupView);
            } else {
              for (StickerInfo info : mostUsedStickers) {
                ImageWithNameScrollable.ViewTag tag = new ImageWithNameScrollable.ViewTag();
                tag.onClickListener =
                    v -> {
                      onStickerClicked(info, v);
                    };
                tag.icon = info.getIcon();
                mostUsedStickersView.addItem(tag);
              }
            }
            // The list header container is always returned, even when both of its sections have
            // been removed.
            views.add(listHeaderView);

            // The top-posts section is dropped for a null response, null data or an empty array.
            // Otherwise each non-null post is inflated as its own header view, after the
            // container.
            if (feedsResponse == null || feedsResponse.getData() == null || feedsResponse.getData().length == 0) {
              listHeaderView.removeView(topPostsView);
            } else {
              Identifiable[] posts = feedsResponse.getData();

              for (int i = 0; i < posts.length; i++) {
                Identifiable post = posts[i];
                if (post == null) continue;

                View view = null;

                // TopicReply is checked before Topic. Posts of neither type produce no view and
                // are skipped by the null check below.
                if (post instanceof TopicReply) {
                  view = layoutInflater
                      .inflate(R.layout.community_feed_reply_item, recyclerView, false);

                  ProfileFeedsReplyViewHolder viewHolder =
                      new ProfileFeedsReplyViewHolder(view, UserProfilePremiumActivity.this, author);
                  viewHolder.bind((TopicReply) post);
                } else if (post instanceof Topic) {
                  view = layoutInflater
                      .inflate(R.layout.community_topic_item, recyclerView, false);

                  TopicItemViewHolder viewHolder = new TopicItemViewHolder(view, new PageInfo(0, null));
                  // Each topic's view holder receives the previous post only when that post is
                  // also a Topic. The first post gets null. Example: for [Topic, TopicReply,
                  // Topic], the third topic gets null, because its predecessor is a reply.
                  Identifiable prePost = (i == 0) ? null : posts[i - 1];
                  viewHolder.bind(i, (Topic) post, getResources(), UserProfilePremiumActivity.this, (prePost instanceof Topic) ? (Topic) prePost : null, null);
                }

                if (view != null) {
                  views.add(view);
                }
              }
            }
            return views;
          }

          private void onStickerClicked(StickerInfo info, View sender) {
            openStickerPack(info);
          }
        });

    headerObservable.doOnError(
        throwable -> throwable.printStackTrace()
    );

    return headerObservable;
  }

  /**
   * Requests the loaded author's top posts, so author must be non-null when this runs.
   * loadFeedsList ensures that.
   */
  private Observable<FeedsResponse> loadTopPosts() {
    return groupService
        .getPremiumProfileTopPosts(author.getId())
        .compose(RXUtils.applySchedulers())
        .doOnError(
            this::onTopPostsError
        )
        .onErrorReturn(throwable -> null);
  }

  /**
   * Removes the top-posts section on failure, before onErrorReturn turns the error into a null
   * item for the zip.
   */
  void onTopPostsError(Throwable throwable) {
    listHeaderView.removeView(topPostsView);
  }

  /**
   * Same error handling as loadTopPosts, but it removes the sticker group instead.
   */
  private Observable<StickersResponse> loadMostUsedStickers() {
    return groupService.getMostUsedStickers(author.getId())
        .compose(RXUtils.applySchedulers())
        .doOnError(
            throwable -> {
              listHeaderView.removeView(stickersGroupView);
            }
        )
        .onErrorReturn(throwable -> null);
  }

  /**
   * The loader is created only once. The first author passed in, possibly the cached one from the
   * intent, fixes the user id and hide flag it keeps afterward.
   */
  private void initPostLoader(Author author) {
    if (latestPostLoader == null) {
      latestPostLoader = new UserLatestPostLoader(author.getId(), isOwnProfile, author.shouldHidePosts());
    }
  }

  private void loadBlockingStatus() {
    groupService.getBlockingStatus(userId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(response -> (Boolean) ((JsonDataResponse) response).getData())
        .subscribe(
            this::onBlockingStatusLoaded,
            this::onBlockStatusError
        );
  }

  /**
   * A blocked result shows a warning and closes the page. The flag is still stored, which matters
   * only until finish takes effect.
   */
  private void onBlockingStatusLoaded(Boolean isBlocked) {
    if (isBlocked) {
      showToastResource(R.string.community_blocked_user_warning, Toast.LENGTH_SHORT);
      finish();
    }
    this.isBlocked = isBlocked;
  }

  void onBlockStatusError(Throwable throwable) {
    finish();
  }

  /**
   * Results for request code 800, from the profile editor, are consumed without calling super.
   * Refreshed data comes from onResume's loadUser instead.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 800:
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Block, unblock and report first pass GuestChecker.checkAccount. When the check fails, no
   * action runs, but the item is still reported as handled.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else if (item.getItemId() == R.id.block_user) {
      if (GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), this)) {
        showBlockDialog();
      }
      return true;
    } else if (item.getItemId() == R.id.un_block_user) {
      if (GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), this)) {
        unblockUser();
      }
      return true;
    } else if (item.getItemId() == R.id.report_user) {
      if (GuestChecker.checkAccount(userInfo, accountMissingHandler.get(), this)) {
        showReportDialog();
      }
      return true;
    }
    else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Reloads the author on every resume, so edits made elsewhere show up when returning to this
   * page. Premium status is fetched only for other users' profiles.
   */
  @Override protected void onResume() {
    super.onResume();
    loadUser();

    if (!isOwnProfile) {
      loadPremiumStatus();
    }

    Blaster.logEvent("page_impression_forum_profile", new HashMap<String, String>() {{
      put("tgt_user_id", String.valueOf(userId));
      put("source", source);
    }});
  }

  /**
   * Copies the current author, or the cached one, into the header views and wires their clicks. It
   * is safe to call repeatedly: visibility, drawables and listeners are reset each time. It ends
   * by building the feed list, which happens only once a server author exists.
   */
  private void bindAuthor() {
    Author showedAuthor = (author != null) ? author : cachedAuthor;
    if (showedAuthor == null) {
      return;
    }

    // Runs before loadFeedsList so the post loader exists even when it was created from the cached
    // author.
    initPostLoader(showedAuthor);

    if (isOwnProfile) {
      chatButton.setVisibility(View.GONE);
      editProfileButton.setVisibility(View.VISIBLE);
      followButton.setVisibility(View.GONE);
      blockButton.setVisibility(View.GONE);
    } else {
      // For other users, chat is hidden when the author has chat turned off. A lock icon appears
      // on the left when chat is locked, and 0 clears the other sides.
      chatButton.setVisibility(showedAuthor.isChatOff() ? View.GONE : View.VISIBLE);
      chatButton.setCompoundDrawablesWithIntrinsicBounds(
          // left
          showedAuthor.isLockChat() ? R.drawable.blurr_ic_chat_lock_white : 0,
          // top
          0,
          // right
          0,
          // bottom
          0);
      editProfileButton.setVisibility(View.GONE);
      // Follow and block buttons follow isBlocked here, which may still be false until the
      // blocking-status lookup returns.
      updateBlockButtons();
    }

    collapsingToolbar.setTitle(showedAuthor.getFirstName());
    userNameText.setText(showedAuthor.getFirstName());
    // An author who hides posts gets an icon to the right of the name. Otherwise the compound
    // drawables are cleared, because the same TextView is reused across rebinds.
    if (showedAuthor.shouldHidePosts()) {
      userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_community_forbid_eye, 0);
      userNameText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.community_drawable_normal_padding));
    } else {
      userNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    Author.TypeBadge typeBadge = showedAuthor.getBadgeInfo();

    // A non-normal badge type takes precedence over the premium label. Example: a premium user
    // with a special badge shows the badge text and color, not the premium string.
    if (typeBadge != Author.TypeBadge.NORMAL) {
      userBadgeText.setVisibility(View.VISIBLE);
      userBadgeText.setText(showedAuthor.getBadgeDescription(this));
      userBadgeText.setTextColor(getResources().getColor(typeBadge.getColorRes()));
    } else if (showedAuthor.isPremiumUser()) {
      userBadgeText.setVisibility(View.VISIBLE);
      userBadgeText.setText(R.string.premium);
      userBadgeText.setTextColor(getResources().getColor(R.color.community_premium_color));
    } else {
      userBadgeText.setVisibility(View.GONE);
    }

    String description = showedAuthor.getBio();
    if (TextUtils.isEmpty(description)) {
      userBioText.setVisibility(View.GONE);
    } else {
      userBioText.setText(description);
      userBioText.setVisibility(View.VISIBLE);
    }

    String location = showedAuthor.getLocation();
    if (TextUtils.isEmpty(location)) {
      userLocationText.setVisibility(View.GONE);
    } else {
      userLocationText.setText(location);
      userLocationText.setVisibility(View.VISIBLE);
    }

    String phoneNum = showedAuthor.getPhoneNum();
    if (TextUtils.isEmpty(phoneNum)) {
      phoneNumText.setVisibility(View.GONE);
    } else {
      phoneNumText.setVisibility(View.VISIBLE);
      phoneNumText.setText(phoneNum);
      phoneNumText.setOnClickListener(v -> onPhoneClicked(phoneNum, v));
    }

    String website = showedAuthor.getWebsite();
    // The website line appears only for premium authors with a non-empty website.
    if (TextUtils.isEmpty(website) || !showedAuthor.isPremiumUser()) {
      userWebsiteText.setVisibility(View.GONE);
    } else {
      userWebsiteText.setVisibility(View.VISIBLE);
      // The website is user supplied, so escape it before building the link markup.
      String safeWebsite = TextUtils.htmlEncode(website);
      userWebsiteText.setText(Html.fromHtml("<a href=\"" + safeWebsite + "\">" + safeWebsite + "</a>"));
      userWebsiteText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // The avatar is set up only once author comes from the server, never for the cached author
    // alone. isImageBound keeps later binds of the same author from repeating the setup.
    if (!isImageBound && author != null) {
      isImageBound = true;

      userImage.setup(showedAuthor);

      final String profileImage = showedAuthor.getProfileImage();
      // An empty image URL leaves no preview listener.
      if (!TextUtils.isEmpty(profileImage)) {
        userImage.setOnClickListener(new OnSingleClickListener() {
          @Override public void onSingleClick(View sender) {
            Intent intent = PreviewActivity.createIntent(UserProfilePremiumActivity.this, profileImage);
            startActivity(intent);

            Blaster.logEvent("button_click_forum_profile_image", new HashMap<String, String>(){{
              put("src", "forum_profile");
              put("tgt_user_id", String.valueOf(userId));
            }});
          }
        });
      }
    }

    // Both paths apply the same center crop and gradient. Only the source differs: a resource id
    // from defaultBackgroundImageGetter when the author has no background image, or the author's
    // image URL otherwise.
    if (TextUtils.isEmpty(showedAuthor.getBackgroundImage())) {
      Picasso.with(this).load(defaultBackgroundImageGetter.getBackgroundResId())
          .fit().centerCrop().transform(new GradientTransformation(0x19FF80A5, 0x96254095))
          .into(backgroundImage);
    } else {
      Picasso.with(this).load(showedAuthor.getBackgroundImage())
          .fit().centerCrop().transform(new GradientTransformation(0x19FF80A5, 0x96254095))
          .into(backgroundImage);
    }

    editProfileButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View sender) {
        // Passes the requested userId to the editor under request code 800, which onActivityResult
        // swallows.
        Intent intent = ProfileEditorActivity.createIntent(UserProfilePremiumActivity.this, userId, "forum_profile");
        startActivityForResult(intent, 800);
      }
    });

    bindSocialStats();

    loadFeedsList();
  }

  /**
   * Uses ACTION_DIAL with a tel: URI, which opens the dialer with the number filled in rather than
   * placing a call. An empty number does nothing.
   */
  private void dialPhone(String phoneNum) {
    if (!TextUtils.isEmpty(phoneNum)) {
      Uri number = Uri.parse("tel:" + phoneNum);
      Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
      startActivity(callIntent);
    }
  }

  private void onPhoneClicked(String phoneNum, View sender) {
    dialPhone(phoneNum);
  }

  /**
   * Builds the recycler list a single time, and only after a server author has loaded. A non-null
   * adapter means it was already built. Header views are added in a fixed order: profile header,
   * spacer, optional list-header views plus spacer, latest-activities header, followed by the
   * auto-loaded posts.
   */
  private void loadFeedsList() {
    if (author == null || adapter != null) {
      return;
    }

    initPostLoader(author);

    Observable<ArrayList<View>> observable = buildHeaderObservable();

    // doOnTerminate hides the loading bar whether the header observable completes or fails. Errors
    // are dropped by ignoreLoadError, and in that case no adapter is created.
    observable.compose(RXUtils.applySchedulers())
        .doOnTerminate(
            this::hideLoading
        )
        .subscribe(
            views -> {
              MixFeedsRecycleViewDelegate delegate = new MixFeedsRecycleViewDelegate(this, author, new PageInfo(0, null));
              adapter = new HeaderRecyclerViewAdapter<>(delegate);
              autoLoadWrapper = new AutoLoadRecycleViewWrapper<>(recyclerView, adapter, groupService,
                  this, latestPostLoader);
              delegate.setAdapter(adapter);

              ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
              headerView.setLayoutParams(params);
              autoLoadWrapper.addHeaderView(headerView);

              View spaceView = new View(recyclerView.getContext());
              spaceView.setMinimumHeight(resourceUtil.dpToPx(8));
              spaceView.setBackgroundColor(0xffeeeeee);
              autoLoadWrapper.addHeaderView(spaceView);

              // When posts are hidden, only the profile header and the first spacer are added. The
              // empty view then shows the privacy hint instead of the no-content hint.
              if (!isPostsHidden()) {
                // The second spacer is added only when there is at least one extra header view to
                // separate from the latest-activities header.
                if (views != null && views.size() != 0) {
                  for (View view : views) {
                    autoLoadWrapper.addHeaderView(view);
                  }

                  View spaceView1 = new View(recyclerView.getContext());
                  spaceView1.setMinimumHeight(resourceUtil.dpToPx(8));
                  spaceView1.setBackgroundColor(0xffeeeeee);
                  autoLoadWrapper.addHeaderView(spaceView1);
                }

                autoLoadWrapper.addHeaderView(createLatestActivitiesHeader());
              }

              View emptyView = isPostsHidden() ? createHintView(R.string.community_profile_privacy_restriction_hint) : createHintView(R.string.community_profile_no_content_hint);
              autoLoadWrapper.setEmptyView(emptyView);
              autoLoadWrapper.initLoadMoreView(this);
              autoLoadWrapper.setErrorView(retryView, R.id.retry_button);
              // Starts the first page load through latestPostLoader. onUserLoaded calls refresh
              // again later if the adapter is still empty.
              autoLoadWrapper.refresh();
            },

            UserProfilePremiumActivity::ignoreLoadError
        );
  }

  void hideLoading() {
    loadingBar.setVisibility(View.GONE);
  }

  static void ignoreLoadError(Throwable e) {

  }

  /**
   * True when no author is known yet, or when another user's author has chosen to hide posts.
   * Posts are never hidden on one's own profile once an author is known.
   */
  boolean isPostsHidden() {
    Author showedAuthor = getDisplayedAuthor();
    return showedAuthor == null || (!isOwnProfile && showedAuthor.shouldHidePosts());
  }

  private View createHintView(int text) {
    TextView noContentHint = new TextView(this);
    noContentHint.setText(text);

    noContentHint.setTextColor(0x33333333);
    noContentHint.setAllCaps(true);
    noContentHint.setGravity(Gravity.CENTER);
    noContentHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    noContentHint.setLayoutParams(params);
    return noContentHint;
  }

  /**
   * Rebuilds the stats row from scratch on every call, so repeated binds do not duplicate items.
   * The follow button gets its author only for other, unblocked users, which is why unblocking
   * calls this again.
   */
  private void bindSocialStats() {
    Author showedAuthor = getDisplayedAuthor();
    if (showedAuthor == null) {
      return;
    }

    if (!isOwnProfile && !isBlocked) {
      followButton.setHolder(this);
      followButton.setAuthor(showedAuthor);
    }

    socialStatsList.removeAllViews();

    SocialStatsItem visitIndicator = addSocialStatsItem(socialStatsList,
        showedAuthor.getProfileVisitCount(), R.plurals.community_social_stats_visit,
        null);

    // The visit count is null when it is zero or negative, since no item was added. In that case
    // no icon is set.
    if (visitIndicator != null) {
      visitIndicator.setIcons(0, R.drawable.ic_eye);
    }
    addSocialStatsItem(socialStatsList,
        showedAuthor.getFollowerCnt(), R.plurals.community_social_stats_follower,
        v -> onFollowersClicked(v));
    addSocialStatsItem(socialStatsList,
        showedAuthor.getFollowingCnt(), R.plurals.community_social_stats_following,
        v -> onFollowingClicked(v));
    addSocialStatsItem(socialStatsList,
        showedAuthor.getFollowedGroupCnt(), R.plurals.community_social_stats_groups,
        v -> onGroupsClicked(showedAuthor, v));
    addSocialStatsItem(socialStatsList,
        showedAuthor.getUpVoteCount(), R.plurals.community_social_stats_upvote,
        null);
    addSocialStatsItem(socialStatsList,
        showedAuthor.getPostsCount(), R.plurals.community_social_stats_post,
        null);

    // The row disappears entirely when every count was zero or negative and nothing was added.
    if (socialStatsList.getChildCount() > 0) {
      socialStatsList.setVisibility(View.VISIBLE);
    } else {
      socialStatsList.setVisibility(View.GONE);
    }
  }

  private void onFollowersClicked(View sender) {
    Intent intent = UserRelationsActivity.createIntent(this, userId, false);
    startActivity(intent);
  }

  private void onFollowingClicked(View sender) {
    Intent intent = UserRelationsActivity.createIntent(this, userId, true);
    startActivity(intent);
  }

  /**
   * One's own groups open the groups screen under request code 401. Another user's groups open a
   * subscribed-groups screen for that author.
   */
  private void onGroupsClicked(Author showedAuthor, View sender) {
    if (isOwnProfile) {
      Intent intent = new Intent(this, MyGroupsActivity.class);
      startActivityForResult(intent, 401);
    } else {
      Intent groupsIntent = SubscribedGroupsActivity.createIntent(this, showedAuthor);
      startActivity(groupsIntent);
    }
  }

  private Author getDisplayedAuthor() {
    return (author == null) ? cachedAuthor : author;
  }

  /**
   * Adds one stat column and returns it, or returns null without adding anything when num is zero
   * or negative. A 1-pixel-wide, 26dp-tall separator goes in before every item except the first.
   * Example: with counts visits 0, followers 5 and following 3, the row becomes followers,
   * separator, following.
   */
  private SocialStatsItem addSocialStatsItem(LinearLayout container, int num, int strId,
      View.OnClickListener onClickListener) {
    if (num <= 0) {
      return null;
    }

    if (container.getChildCount() > 0) {
      View separator = new View(container.getContext());
      separator.setBackgroundColor(0xffe2e2e2);
      LinearLayout.LayoutParams separatorParams =
          new LinearLayout.LayoutParams(1, resourceUtil.dpToPx(26));
      container.addView(separator, separatorParams);
    }
    {
      Resources res = getResources();
      SocialStatsItem item = new SocialStatsItem(container.getContext());
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(resourceUtil.dpToPx(96), LinearLayout.LayoutParams.WRAP_CONTENT);
      item.setOnClickListener(onClickListener);
      container.addView(item, params);
      // num is passed both as the plural quantity and as the format argument, so the label's
      // wording and its number agree.
      item.setValues(ResourceUtil.formatNumber(num), res.getQuantityString(strId, num, num));
      return item;
    }
  }

  /**
   * Other users' profiles get the block, unblock and report items, with exactly one of block or
   * unblock visible based on isBlocked. One's own profile gets no items, but true is still
   * returned.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (!isOwnProfile) {
      getMenuInflater().inflate(R.menu.community_profile_other_action, menu);

      MenuItem blockItem = menu.findItem(R.id.block_user);
      blockItem.setVisible(!isBlocked);
      MenuItem unBlockItem = menu.findItem(R.id.un_block_user);
      unBlockItem.setVisible(isBlocked);
      MenuItem reportItem = menu.findItem(R.id.report_user);
      reportItem.setVisible(true);
    }
    return true;
  }

  /**
   * Converts the app bar offset into a collapse ratio between 0 and 1. Example: an offset of -150
   * with a scroll range of 300 gives 0.5, so the big name is hidden and the toolbar title stays
   * empty. If the range is 0, the float division yields NaN, both checks fail, and the name stays
   * visible with an empty title.
   */
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    int range = appBarLayout.getTotalScrollRange();
    float ratio = Math.abs(verticalOffset) / (float) range;

    if (ratio > 0.01f) {
      userNameText.setVisibility(View.INVISIBLE);
    } else {
      userNameText.setVisibility(View.VISIBLE);
    }

    // The toolbar title shows the author's first name only when the bar is at least 99% collapsed.
    if (ratio >= 0.99f && getDisplayedAuthor() != null) {
      collapsingToolbar.setTitle(getDisplayedAuthor().getFirstName());
    } else {
      collapsingToolbar.setTitle("");
    }
  }

  /**
   * One stat column with a count above a label. It is an inner class because it uses the
   * activity's resourceUtil for dp conversion.
   */
  class SocialStatsItem extends LinearLayoutCompat {
    private AppCompatTextView countText;
    private AppCompatTextView labelText;

    public SocialStatsItem(Context context) {
      super(context);
      initViews();
    }

    private void initViews() {
      setOrientation(LinearLayoutCompat.VERTICAL);
      setGravity(Gravity.CENTER);
      countText = new AppCompatTextView(getContext());
      countText.setGravity(Gravity.CENTER);
      countText.setTextColor(ContextCompat.getColor(getContext(), R.color.community_black));
      countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
      LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      // Padding is set only now; setIcons changes it when an icon is actually added.
      countText.setCompoundDrawablePadding(resourceUtil.dpToPx(1));
      addView(countText, countParams);

      labelText = new AppCompatTextView(getContext());
      labelText.setTextColor(ContextCompat.getColor(getContext(), R.color.community_grey));
      labelText.setGravity(Gravity.CENTER);
      labelText.setAllCaps(true);
      labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      addView(labelText, labelParams);
    }

    public void setValues(String num, String label) {
      countText.setText(num);
      labelText.setText(label);
    }

    /**
     * A value of 0 skips that side. Icons are sized by getSizedDrawable because
     * setCompoundDrawables draws with the drawable's existing bounds.
     */
    public void setIcons(int countIcon, int labelIcon) {
      if (countIcon != 0) {
        countText.setCompoundDrawablePadding(resourceUtil.dpToPx(2));
        countText.setCompoundDrawables(
            getSizedDrawable(getContext(), countIcon, 13, 8), null, null, null);
      }
      if (labelIcon != 0) {
        labelText.setCompoundDrawablePadding(resourceUtil.dpToPx(2));
        labelText.setCompoundDrawables(
            getSizedDrawable(getContext(), labelIcon, 13, 8), null, null, null);
      }
    }
  }

  /**
   * Does nothing if no author is known. Otherwise it asks for confirmation, naming the author,
   * before blockUser runs. Cancel only dismisses.
   */
  private void showBlockDialog() {
    final Author showedAuthor = getDisplayedAuthor();
    if (showedAuthor == null) {
      return;
    }

    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setTitle(R.string.community_block_dialog_title)
        .setMessage(getString(R.string.community_block_dialog_content, showedAuthor.getFirstName()))
        .setNegativeButton(R.string.common_cancel, (dialog1, which) -> {
          dialog1.dismiss();
        })
        .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            blockUser();
          }
        });
    dialog.show();
  }

  /**
   * Blocks the requested userId with an empty string as the second argument. Results are delivered
   * on the main thread until STOP.
   */
  void blockUser() {
    groupService.blockUser(userId, "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(
            response -> onBlockSucceeded(response),
            throwable -> onBlockError(throwable));
  }

  /**
   * After a successful block, the follow button is hidden and the block button shown. The
   * subscribed-groups cache is cleared, and the menu is rebuilt so unblock replaces block.
   */
  private void onBlockSucceeded(JsonResponse response) {
    isBlocked = true;
    updateBlockButtons();
    GroupServiceProxy.clearSubscribedGroupsCache();
    invalidateOptionsMenu();
  }

  void onBlockError(Throwable throwable) {
    showToastResource(R.string.common_connect_server_failed, Toast.LENGTH_SHORT);
  }

  private void unblockUser() {
    groupService.unblockUser(userId, "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(
            response -> onUnblockSucceeded(response),
            throwable -> onUnblockError(throwable));
  }

  /**
   * Rebinds the social stats as well, so the follow button gets its holder and author again;
   * bindSocialStats skipped that while the user was blocked.
   */
  private void onUnblockSucceeded(JsonResponse response) {
    isBlocked = false;
    updateBlockButtons();
    bindSocialStats();
    invalidateOptionsMenu();
  }

  void onUnblockError(Throwable throwable) {
    showToastResource(R.string.common_connect_server_failed, Toast.LENGTH_SHORT);
  }

  /**
   * Lists the report reasons from a string array. Choosing one dismisses the dialog and sends that
   * reason text as the report message.
   */
  private void showReportDialog() {
    final String[] options = getResources().getStringArray(R.array.blurr_report_user_reason);
    AlertDialog dialog = new AlertDialog.Builder(this)
        .setTitle(R.string.blurr_report_user_dlg_title)
        .setItems(options, (dialog1, which) -> {
          onReportReasonSelected(options, dialog1, which);
        })
        .setNegativeButton(R.string.common_cancel, (dialog1, which) -> {
          ignoreClick(dialog1, which);
        })
        .create();
    dialog.show();
  }

  void onReportReasonSelected(final String[] options, DialogInterface dialog, int which) {
    dialog.dismiss();
    reportUser(options[which]);
  }

  static void ignoreClick(DialogInterface dialogInterface, int i) {

  }

  /**
   * Reports the displayed author's id, which may come from the cached author, rather than userId.
   * Success shows a toast; failures are dropped.
   */
  private void reportUser(String message) {
    if (getDisplayedAuthor() == null) {
      return;
    }
    groupService.reportUser(getDisplayedAuthor().getId(), message)
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .compose(RXUtils.applySchedulers())
        .subscribe(
            response -> onReportSucceeded(response),
            throwable -> ignoreReportError(throwable));
  }

  private void onReportSucceeded(JsonResponse response) {
    showToastResource(R.string.blurr_report_user_done, Toast.LENGTH_SHORT);
  }

  private static void ignoreReportError(Throwable throwable) {

  }

  /**
   * The two buttons are mutually exclusive: follow when not blocked, block button when blocked.
   */
  private void updateBlockButtons() {
    followButton.setVisibility(isBlocked ? View.GONE : View.VISIBLE);
    blockButton.setVisibility(isBlocked ? View.VISIBLE : View.GONE);
  }

  /**
   * Fetches the author for userId and unwraps it from the response data. Any failure closes the
   * page, and the subscription ends on STOP.
   */
  private void loadUser() {
    groupService.getUser(userId)
        .map(jsonDataResponse -> (Author) ((JsonDataResponse) jsonDataResponse).getData())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(
            user -> onUserLoaded(user),
            throwable -> onUserLoadError(throwable)
        );
  }

  /**
   * Resets isImageBound so the avatar reflects the new author. The first call here builds the feed
   * list through bindAuthor, and an empty existing list is reloaded.
   */
  private void onUserLoaded(Author user) {
    isImageBound = false;
    author = user;
    bindAuthor();

    if (adapter != null && adapter.getDataCount() == 0) {
      autoLoadWrapper.refresh();
    }
  }

  private void onUserLoadError(Throwable throwable) {
    finish();
  }

  /**
   * A follow-state change reloads the whole author, so follower counts and related views update.
   */
  public void onEvent(FollowButton.FollowStateChangeEvent event) {
    loadUser();
  }

  /**
   * Sets explicit bounds from dp sizes. Example: w 13 and h 8 give a rectangle of dpToPx(13) by
   * dpToPx(8) pixels. A null drawable is returned unchanged.
   */
  private Drawable getSizedDrawable(Context context, int resId, int w, int h) {
    Drawable drawable = ContextCompat.getDrawable(context, resId);
    if (drawable != null) {
      drawable.setBounds(0, 0, resourceUtil.dpToPx(w), resourceUtil.dpToPx(h));
    }
    return drawable;
  }

  /**
   * Builds a 40dp-tall row combining the latest-activities title with a clickable link that opens
   * the author's created-topics screen.
   */
  final View createLatestActivitiesHeader() {

    TextView textView = new TextView(this);
    textView.setText(R.string.community_latest_activities);
    textView.setTextColor(0xff333333);
    textView.setAllCaps(true);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

    TextView viewTopics = new TextView(this);
    viewTopics.setText("View topics only");
    viewTopics.setTextColor(0xff5c62d2);
    viewTopics.setAllCaps(true);
    viewTopics.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

    viewTopics.setOnClickListener(v -> onCreateTopicClicked(v));
    View rootView = ViewUtil.combineViews(this, textView, viewTopics, 16);
    rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resourceUtil.dpToPx(40)));

    return rootView;
  }

  /**
   * Ignored when no author is known or posts are hidden, so a privacy setting also blocks this
   * path.
   */
  private void onCreateTopicClicked(View view) {
    if (getDisplayedAuthor() == null || isPostsHidden())
      return;
    Intent intent = CreatedTopicActivity.createIntent(this, getDisplayedAuthor().getId());
    startActivity(intent);
  }
}
