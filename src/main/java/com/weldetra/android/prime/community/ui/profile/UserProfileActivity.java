/*
 * Shows a community member's profile: a collapsing header with name, badge, bio, location,
 * website, avatar, background and social stats, and a paginated list of the member's recent
 * activity below a block of top posts. onCreate reads the user id, analytics source and an
 * optional JSON-encoded Author from the intent, and renders at once from that provisional author.
 * onResume then fetches the user from GroupService, and onUserLoaded stores the result in author
 * and renders again; currentAuthor prefers that server copy over intentAuthor. The feed is built
 * only once, after a server author exists. For other users, the blocking status and the block,
 * unblock and report menu actions also go through GroupService and keep isBlocked, the buttons and
 * the options menu in step.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Author;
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
import com.weldetra.android.prime.community.ui.CreatedTopicActivity;
import com.weldetra.android.prime.community.ui.MyGroupsActivity;
import com.weldetra.android.prime.community.ui.PreviewActivity;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserProfileActivity extends PrimeBaseActivity implements
    AppBarLayout.OnOffsetChangedListener {

  private static final int layoutResId = R.layout.community_user_profile;
  private CollapsingToolbarLayout collapsingToolbar;
  private Toolbar toolbar;

  private View profileHeader;
  private View editProfileButton;
  private ImageView userImageView;
  private TextView nameView;
  private TextView locationView;
  private TextView bioView;
  private TextView websiteView;
  private ImageView backgroundImageView;
  private TextView badgeView;
  private FollowButton followButton;
  private BlockButton blockButton;
  private TextView chatButton;
  /**
   * The list that loadFeeds fills through autoLoadWrapper with header views, the paginated feed,
   * an empty view and the retry view.
   */
  RecyclerView latestActivitiesList;
  View retryView;
  private View loadingBar;
  ResourceUtil resourceUtil;
  /**
   * Stays null until the subscriber in loadFeeds runs. Once it is set, later loadFeeds calls do
   * nothing, and onUserLoaded refreshes through autoLoadWrapper whenever the adapter still holds
   * no data.
   */
  HeaderRecyclerViewAdapter<Identifiable> feedAdapter;
  AutoLoadRecycleViewWrapper autoLoadWrapper;
  /**
   * Created once, by ensureLatestPostLoader, from the first loaded author's id and hide-posts
   * flag; later author reloads do not rebuild it.
   */
  ItemLoader<? extends Identifiable> latestPostLoader;
  @Inject
  DefaultBackgroundImageGetter backgroundImageGetter;
  @Inject
  UserInfo userInfo;
  @Inject
  GroupService groupService;
  @Inject
  AccountMissingHandler accountMissingHandler;
  /**
   * 0 when the intent has no "keyUserId" extra, and onCreate then treats the screen as the
   * viewer's own profile.
   */
  long userId;
  /**
   * Analytics source sent with the impression and avatar-click events; it falls back to
   * "forum_unknown" when the extra is missing or empty.
   */
  String source;
  /**
   * Author decoded from the intent, shown only until loadUser supplies the server copy in author.
   */
  private Author intentAuthor;
  /**
   * Server-loaded author; null until the first onUserLoaded. Chat, image binding and the feed all
   * wait for it.
   */
  Author author;
  /**
   * Makes the avatar and its click listener bind only once per loaded author. onUserLoaded resets
   * it, and it stays false while only intentAuthor is available, because binding requires the
   * field author.
   */
  private boolean hasBoundImage = false;
  private static final int[] badgeColors = new int[] {
      0x5A, 0x62, 0xD2
  };

  boolean isOwnProfile;
  /**
   * Set by the blocking-status check and by block and unblock success. It decides whether the
   * follow or the block button shows, whether the follow button is wired, and which menu item
   * appears.
   */
  private boolean isBlocked;

  /**
   * Wires the views, then renders whatever the intent supplied; the server author arrives later
   * through onResume and loadUser.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutResId);
    ButterKnife.inject(this);
    resourceUtil = new ResourceUtil(this);
    CommunityComponentGetter.getComponent(this).inject(this);

    Intent intent = getIntent();
    userId = intent.getLongExtra("keyUserId", 0);
    source = intent.getStringExtra("keySource");
    if (TextUtils.isEmpty(source)) {
      source = "forum_unknown";
    }

    String intentAuthorString = intent.getStringExtra("keyAuthor");
    if (!TextUtils.isEmpty(intentAuthorString)) {
      intentAuthor = new Gson().fromJson(intentAuthorString, Author.class);
    }

    ((AppBarLayout)findViewById(R.id.appbar)).addOnOffsetChangedListener(this);
    profileHeader = findViewById(R.id.profile_header);
    editProfileButton = findViewById(R.id.edit_profile_button);
    collapsingToolbar = (CollapsingToolbarLayout)findViewById(R.id.collapsing_toolbar_layout);
    locationView = (TextView)findViewById(R.id.user_location);
    bioView = (TextView)findViewById(R.id.user_description);
    nameView = (TextView)findViewById(R.id.user_name);
    backgroundImageView = (ImageView)findViewById(R.id.background_image);
    userImageView = (ImageView)findViewById(R.id.user_image);
    badgeView = (TextView)findViewById(R.id.user_badge);
    websiteView = (TextView)findViewById(R.id.user_website);
    followButton = (FollowButton)findViewById(R.id.follow_button);
    blockButton = (BlockButton)findViewById(R.id.block_button);
    chatButton = (TextView)findViewById(R.id.chat_btn);
    chatButton.setOnClickListener(this::onChatButtonClick);
    latestActivitiesList = ButterKnife.findById(this, R.id.user_latest_activities);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    latestActivitiesList.setLayoutManager(layoutManager);
    retryView = findViewById(R.id.retry_view);
    loadingBar = findViewById(R.id.loading_bar);

    // A missing user id (0) also counts as the viewer's own profile, so the screen then shows the
    // edit button and no follow, block or chat controls.
    isOwnProfile = userId == Long.valueOf(userInfo.getId()) || userId == 0;
    toolbar = (Toolbar)findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle((CharSequence)null);
    }
    ViewUtil.setupView(blockButton);
    // Only another user's profile is checked. A blocked or failed check closes the screen.
    if (!isOwnProfile) {
      loadBlockingStatus();
    }
    // With no "keyAuthor" extra, renderProfile draws nothing yet; content appears once loadUser in
    // onResume completes.
    renderProfile();
  }

  /**
   * Only acts once the server author is loaded. Before that, a tap does nothing even if
   * intentAuthor is already displayed.
   */
  private void onChatButtonClick(View view) {
    Timber.d("chatButton clicked");

    if (author != null) {
      BlurrParticipant participant = new BlurrParticipant()
          .setName(author.getFirstName())
          .setGlowId(author.getId())
          .setAvatarUrl(author.getProfileImage());
      // Starts the chat with the author's first name, id and profile image, passing 14 through to
      // InitChatActivity.launch.
      InitChatActivity.launch(this, participant, 14);
      Blaster.log("button_click_forum_click_chat_button",
          new HashMap<String, String>() {
            {
              put("tgt_user_id", String.valueOf(author.getId()));
              put("src", "forum_profile");
            }
          }
      );

    }
  }

  /**
   * Maps the response to its Boolean data and hands it to onBlockingStatusLoaded on the main
   * thread; any failure goes to onBlockingStatusError.
   */
  private void loadBlockingStatus() {
    groupService.getBlockingStatus(userId).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(JsonDataResponse::getData)
        .subscribe(this::onBlockingStatusLoaded, this::onBlockingStatusError);
  }

  /**
   * A blocked user gets a warning toast and the screen closes. isBlocked is still assigned
   * afterwards because finish does not return early.
   */
  private void onBlockingStatusLoaded(Boolean blocked) {
    if (blocked) {
      showToastResource(R.string.community_blocked_user_warning, Toast.LENGTH_SHORT);
      finish();
    }
    isBlocked = blocked;
  }

  /**
   * Any failure to read the blocking status closes the profile rather than showing it with an
   * unknown state.
   */
  void onBlockingStatusError(Throwable throwable) {
    finish();
  }

  /**
   * Request 800 comes from the edit profile button. Its result needs no handling here because
   * onResume reloads the user when the editor returns. Other codes, such as 401 from the groups
   * stat, go to the superclass.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 800:
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Block, unblock and report each pass through GuestChecker.checkAccount first. The item counts
   * as handled (true) even when the check fails and no action runs.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int i = item.getItemId();
    if (i == android.R.id.home) {
      finish();
      return true;
    } else if (i == R.id.block_user) {
      if (GuestChecker.checkAccount(userInfo, accountMissingHandler, this)) {
        showBlockDialog();
      }
      return true;
    } else if (i == R.id.un_block_user) {
      if (GuestChecker.checkAccount(userInfo, accountMissingHandler, this)) {
        unblockUser();
      }
      return true;
    } else if (i == R.id.report_user) {
      if (GuestChecker.checkAccount(userInfo, accountMissingHandler, this)) {
        showReportDialog();
      }
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Reloads the user on every resume, so edits, follows and relation changes made on other screens
   * appear when the user comes back. Each resume also logs a page impression.
   */
  @Override
  protected void onResume() {
    super.onResume();
    loadUser();

    Blaster.log("page_impression_forum_profile", new HashMap<String, String>() {{
      put("tgt_user_id", String.valueOf(userId));
      put("source", source);
    }});
  }

  /**
   * The local author prefers the server copy and falls back to intentAuthor; with neither, nothing
   * is touched. Image binding and loadFeeds still check the field, so they only act on server
   * data.
   */
  private void renderProfile() {
    Author author = this.author != null ? this.author : intentAuthor;
    if (author != null) {
      // The viewer's own profile shows only the edit button. For others, updateBlockButtons
      // chooses between the follow and block buttons.
      if (isOwnProfile) {
        chatButton.setVisibility(View.GONE);
        editProfileButton.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.GONE);
        blockButton.setVisibility(View.GONE);
      } else {
        // Passing 0 as a drawable id clears it, so the lock icon only shows when chat is locked.
        chatButton.setVisibility(author.isChatOff() ? View.GONE : View.VISIBLE);
        chatButton.setCompoundDrawablesWithIntrinsicBounds(
            author.isLockChat() ? R.drawable.blurr_ic_chat_lock_white : 0, 0, 0, 0);
        editProfileButton.setVisibility(View.GONE);
        updateBlockButtons();
      }

      collapsingToolbar.setTitle(author.getFirstName());
      nameView.setText(author.getFirstName());
      // An eye icon after the name marks authors who hide their posts; the else branch clears it
      // for reused renders.
      if (author.shouldHidePosts()) {
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_community_forbid_eye,
            0);
        nameView.setCompoundDrawablePadding(
            getResources().getDimensionPixelSize(R.dimen.community_drawable_normal_padding));
      } else {
        nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

      Author.TypeBadge typeBadge = author.getBadgeInfo();
      // NORMAL authors have no badge; any other type takes its drawable, description and colour
      // from the TypeBadge value.
      if (typeBadge != Author.TypeBadge.NORMAL) {
        badgeView.setVisibility(View.VISIBLE);
        badgeView.setCompoundDrawablesWithIntrinsicBounds(typeBadge.drawableResId, 0, 0, 0);
        badgeView.setText(author.getBadgeDescription(this));
        badgeView.setTextColor(getResources().getColor(typeBadge.getColorRes()));
      } else {
        badgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        badgeView.setVisibility(View.GONE);
      }

      String bio = author.getBio();
      if (TextUtils.isEmpty(bio)) {
        bioView.setVisibility(View.GONE);
      } else {
        bioView.setText(bio);
        bioView.setVisibility(View.VISIBLE);
      }
      String loc = author.getLocation();
      if (TextUtils.isEmpty(loc)) {
        locationView.setVisibility(View.GONE);
      } else {
        locationView.setText(loc);
        locationView.setVisibility(View.VISIBLE);
      }

      String website = author.getWebsite();
      // The website link only shows for premium users. LinkMovementMethod makes the anchor that
      // Html.fromHtml builds respond to taps.
      if (!TextUtils.isEmpty(website) && author.isPremiumUser()) {
        websiteView.setVisibility(View.VISIBLE);
        // The website is user input, so it is escaped before being put into the link markup
        String escapedWebsite = TextUtils.htmlEncode(website);
        websiteView.setText(
            Html.fromHtml("<a href=\"" + escapedWebsite + "\">" + escapedWebsite + "</a>"));
        websiteView.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        websiteView.setVisibility(View.GONE);
      }

      // Runs only when a server author exists and it has not yet bound for this load. An empty
      // profile image falls back to the default drawable, and that case gets no preview click.
      if (!hasBoundImage && this.author != null) {
        hasBoundImage = true;
        if (TextUtils.isEmpty(author.getProfileImage())) {
          ImageHelper.loadImage(this, R.drawable.drawer_default_user,
              new ImageHelper.RoundWhiteBorderTransformation(),
              userImageView);
        } else {
          ImageHelper.loadImage(this, author.getProfileImage(),
              new ImageHelper.RoundWhiteBorderTransformation(),
              userImageView);
        }

        String imageUrl = author.getProfileImage();
        if (!TextUtils.isEmpty(imageUrl)) {
          userImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
              Intent intent = PreviewActivity.createIntent(UserProfileActivity.this, imageUrl);
              startActivity(intent);
              Blaster.log("button_click_forum_profile_image", new HashMap<String, String>() {{
                put("tgt_user_id", String.valueOf(userId));
                put("source", source);
              }});
            }
          });
        }
      }

      // Both branches use the same fit, centerCrop and GradientTransformation, so the default
      // background from backgroundImageGetter and a custom one are treated alike.
      if (TextUtils.isEmpty(author.getBackgroundImage())) {
        Picasso.with(this)
            .load(backgroundImageGetter.getBackgroundResId())
            .fit()
            .centerCrop()
            .transform(new GradientTransformation(0, 0x66000000))
            .into(backgroundImageView);
      } else {
        Picasso.with(this)
            .load(author.getBackgroundImage())
            .fit()
            .centerCrop()
            .transform(new GradientTransformation(0, 0x66000000))
            .into(backgroundImageView);
      }

      // Request code 800 matches the case that onActivityResult swallows.
      editProfileButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View view) {
          Intent intent = ProfileEditorActivity
              .createIntent(UserProfileActivity.this, userId, "forum_profile");
          startActivityForResult(intent, 800);
        }
      });

      // loadFeeds returns at once unless the server author is loaded and the feed has not been
      // built yet.
      renderSocialStats();
      loadFeeds();
    }
  }

  /**
   * Wires the follow button only for another user who is not blocked; onUnblockSuccess calls this
   * again so it gets wired after an unblock. It then joins the nonzero counts into one clickable
   * line and hides the view when every count is zero.
   */
  private void renderSocialStats() {
    final Author author = currentAuthor();
    if (author != null) {
      if (!isOwnProfile && !isBlocked) {
        followButton.setHolder(this);
        followButton.setAuthor(author);
      }

      TextView socialStatsView = (TextView)findViewById(R.id.user_social_stats);
      SpannableStringBuilder text = new SpannableStringBuilder();
      appendStat(text, author.getProfileVisitCount(), R.plurals.community_social_stats_visit, null);
      appendStat(text, author.getFollowedGroupCnt(), R.plurals.community_social_stats_groups,
          new ClickableSpan() {
            // Only the link colour is applied, without calling super, so these spans draw in link
            // colour but are not underlined.
            @Override public void updateDrawState(TextPaint ds) {
              ds.setColor(ds.linkColor);
            }

            @Override public void onClick(View widget) {
              // Request code 401 is not handled in onActivityResult and passes to the superclass.
              if (isOwnProfile) {
                Intent intent = new Intent(UserProfileActivity.this, MyGroupsActivity.class);
                startActivityForResult(intent, 401);
              } else {
                Intent intent = SubscribedGroupsActivity.createIntent(UserProfileActivity.this, author);
                startActivity(intent);
              }
            }
          });
      // The boolean tells UserRelationsActivity which list to open: true here for following, false
      // below for followers.
      appendStat(text, author.getFollowingCnt(), R.plurals.community_social_stats_following,
          new ClickableSpan() {
            @Override public void updateDrawState(TextPaint ds) {
              ds.setColor(ds.linkColor);
            }

            @Override public void onClick(View widget) {
              Intent intent = UserRelationsActivity
                  .createIntent(UserProfileActivity.this, author.getId(), true);
              startActivity(intent);
            }
          });
      appendStat(text, author.getFollowerCnt(), R.plurals.community_social_stats_follower,
          new ClickableSpan() {
            @Override public void updateDrawState(TextPaint ds) {
              ds.setColor(ds.linkColor);
            }

            @Override public void onClick(View widget) {
              Intent intent = UserRelationsActivity
                  .createIntent(UserProfileActivity.this, author.getId(), false);
              startActivity(intent);
            }
          });
      if (text.length() > 0) {
        socialStatsView.setVisibility(View.VISIBLE);
        socialStatsView.setText(text);
        socialStatsView.setMovementMethod(LinkMovementMethod.getInstance());
      } else {
        socialStatsView.setVisibility(View.GONE);
      }
    }
  }

  final Author currentAuthor() {
    return author == null ? intentAuthor : author;
  }

  /**
   * Skips zero or negative values. Otherwise it adds a " · " separator when text is not empty,
   * then the formatted number, a space and the plural unit; getQuantityString picks the plural
   * form by value. For visits 0, groups 3 and following 5 the result is "3 <groups unit> · 5
   * <following unit>". The span starts after the separator, so only the number and the unit are
   * clickable.
   */
  private void appendStat(SpannableStringBuilder text, int value, int unit,
                          ClickableSpan onClickListener) {
    if (value > 0) {
      if (text.length() > 0) {
        text.append(" \u00b7 ");
      }
      int start = text.length();
      text.append(ResourceUtil.formatNumber((long)value));
      text.append(" ");
      text.append(getResources().getQuantityString(unit, value, value));
      if (onClickListener != null) {
        text.setSpan(onClickListener, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * The viewer's own profile gets no menu. Block and unblock are mutually exclusive through
   * isBlocked, and invalidateOptionsMenu after block or unblock runs this again.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (!isOwnProfile) {
      getMenuInflater().inflate(R.menu.community_profile_other_action, menu);
      menu.findItem(R.id.block_user).setVisible(!isBlocked);
      menu.findItem(R.id.un_block_user).setVisible(isBlocked);
      menu.findItem(R.id.report_user).setVisible(true);
    }
    return true;
  }

  /**
   * percent is the collapsed fraction. With a range of 400, an offset of -4 gives 0.01 and hides
   * the header, so almost any scroll hides it. The visibility checks start the 200 ms fade only on
   * a change, not on every callback. With a zero range, 0/0 gives NaN, the comparison fails and
   * the header stays shown.
   */
  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    float percent = (float)Math.abs(offset) / appBarLayout.getTotalScrollRange();

    if (percent >= 0.01F) {
      if (profileHeader.getVisibility() == View.VISIBLE) {
        nameView.setVisibility(View.INVISIBLE);
        fadeView(profileHeader, 200L, View.INVISIBLE);
        // Visibility is set at once, while the fill-after animation keeps the final alpha.
        profileHeader.setVisibility(View.INVISIBLE);
      }
    } else {
      if (profileHeader.getVisibility() != View.VISIBLE) {
        nameView.setVisibility(View.VISIBLE);
        fadeView(profileHeader, 200L, View.VISIBLE);
        profileHeader.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Cancel does nothing; OK calls blockUser. No dialog appears until an author is known.
   */
  private void showBlockDialog() {
    Author author = currentAuthor();
    if (author != null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);

      builder.setTitle(R.string.community_block_dialog_title)
          .setMessage(getString(R.string.community_block_dialog_content, author.getFirstName()))
          .setNegativeButton(R.string.common_cancel, (dlg, i) -> {
          })
          .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              blockUser();
            }
          });
      builder.show();
    }
  }

  /**
   * Bound until STOP, so a response that arrives after the screen stops is dropped. An empty
   * string is sent as the second argument.
   */
  final void blockUser() {
    groupService.blockUser(userId, "").subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(response -> onBlockSuccess(response), this::onBlockError);
  }

  /**
   * Clears the subscribed-groups cache in GroupServiceProxy and rebuilds the menu to show unblock.
   */
  private void onBlockSuccess(JsonResponse jsonResponse) {
    isBlocked = true;
    updateBlockButtons();
    GroupServiceProxy.clearSubscribedGroupsCache();
    invalidateOptionsMenu();
  }

  void onBlockError(Throwable t) {
    showToastResource(R.string.common_connect_server_failed, Toast.LENGTH_SHORT);
  }

  private void unblockUser() {
    groupService.unblockUser(userId, "").subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(response -> onUnblockSuccess(response), this::onUnblockError);
  }

  /**
   * renderSocialStats runs again because the follow button was left unwired while the user was
   * blocked.
   */
  private void onUnblockSuccess(JsonResponse jsonResponse) {
    isBlocked = false;
    updateBlockButtons();
    renderSocialStats();
    invalidateOptionsMenu();
  }

  void onUnblockError(Throwable t) {
    showToastResource(R.string.common_connect_server_failed, Toast.LENGTH_SHORT);
  }

  /**
   * The chosen reason text itself is sent to the server. Cancel is routed to a no-op.
   */
  private void showReportDialog() {
    final String[] items =
        this.getResources().getStringArray(R.array.blurr_report_user_reason);
    new AlertDialog.Builder(this)
        .setTitle(R.string.blurr_report_user_dlg_title)
        .setItems(items, (di, index) -> onReportReasonSelected(items, di, index))
        .setNegativeButton(R.string.common_cancel, (di, index) -> ignoreDialogClick(di, index))
        .create()
        .show();
  }

  /**
   * index is the position in items, since setItems uses the same array.
   */
  private void onReportReasonSelected(String[] items, DialogInterface di, int index) {
    di.dismiss();
    reportUser(items[index]);
  }

  static void ignoreDialogClick(DialogInterface di, int index) {
    // ignore
  }

  /**
   * Reports by the current author's id, not userId, and does nothing when no author is known.
   * Failures are dropped silently; only success shows a toast.
   */
  private void reportUser(String text) {
    if (currentAuthor() != null) {
      groupService.reportUser(currentAuthor().getId(), text).compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
          .compose(RXUtils.applySchedulers())
          .subscribe(d -> onReportSuccess(d), UserProfileActivity::ignoreReportError);
    }
  }

  private void onReportSuccess(JsonResponse d) {
    showToastResource(R.string.blurr_report_user_done, Toast.LENGTH_SHORT);
  }

  static void ignoreReportError(Throwable throwable) {
    // ignore
  }

  /**
   * Exactly one of the follow and block buttons is visible at a time.
   */
  private void updateBlockButtons() {
    followButton.setVisibility(isBlocked ? View.GONE : View.VISIBLE);
    blockButton.setVisibility(isBlocked ? View.VISIBLE : View.GONE);
  }

  /**
   * Bound until STOP, so each resume makes a new request and stopping drops a pending one.
   */
  private void loadUser() {
    groupService.getUser(userId).map(JsonDataResponse::getData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(response -> onUserLoaded(response), this::onUserLoadError);
  }

  /**
   * Resets hasBoundImage so the avatar binds from fresh data. Premium users are handed to
   * ProfileDispatchActivity and this screen finishes, but finish only schedules closing, so
   * rendering still runs.
   */
  private void onUserLoaded(Author response) {
    hasBoundImage = false;
    this.author = response;
    if (this.author.isPremiumUser()) {
      ProfileDispatchActivity
          .startProfileWithAuthor(userInfo, accountMissingHandler,
              this, this.author, source);
      finish();
    }
    renderProfile();

    // Refreshes a feed that is already built but still empty, so a reload can fill it.
    if (feedAdapter != null && feedAdapter.getDataCount() == 0) {
      autoLoadWrapper.refresh();
    }
  }

  /**
   * Any failure to load the user closes the screen.
   */
  void onUserLoadError(Throwable throwable) {
    finish();
  }

  /**
   * Reloads the user when a FollowStateChangeEvent arrives, which refreshes the follower counts
   * and follow state.
   */
  public void onEvent(FollowButton.FollowStateChangeEvent event) {
    loadUser();
  }

  /**
   * Fades from 0 to 1 for VISIBLE and from 1 to 0 otherwise. fillAfter keeps the end alpha; the
   * caller sets the visibility itself.
   */
  public static void fadeView(final View v, long duration, int visibility) {
    AlphaAnimation animation;

    if (visibility == View.VISIBLE) {
      animation = new AlphaAnimation(0, 1);
    } else {
      animation = new AlphaAnimation(1, 0);
    }

    animation.setDuration(duration);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }

  private void ensureLatestPostLoader(Author author) {
    if (latestPostLoader == null) {
      latestPostLoader = new UserLatestPostLoader(author.getId(), isOwnProfile,
          author.shouldHidePosts());
    }
  }

  /**
   * Builds the top-post header views off the main thread, then sets up the adapter, wrapper,
   * headers, empty and error views and starts the first page. The loading bar hides whether the
   * chain completes or fails.
   */
  private void loadFeeds() {
    if (author != null && feedAdapter == null) {
      ensureLatestPostLoader(author);
      createFeedViewsObservable().compose(RXUtils.applySchedulers())
          .doOnTerminate(() -> hideLoadingBar())
          .subscribe(new Action1<ArrayList<View>>() {
            @Override public void call(ArrayList<View> latestPostHeaders) {
              MixFeedsRecycleViewDelegate adapterDelegate = new MixFeedsRecycleViewDelegate(
                  UserProfileActivity.this, author, new PageInfo(0, null));
              feedAdapter = new HeaderRecyclerViewAdapter<>(adapterDelegate);
              autoLoadWrapper = new AutoLoadRecycleViewWrapper<>(latestActivitiesList,
                  feedAdapter, groupService, UserProfileActivity.this, latestPostLoader);
              adapterDelegate.setAdapter(feedAdapter);
              // Hidden posts get no headers at all. The 8 dp grey separator is only added when top
              // posts exist, and the latest-activities header is always added.
              if (!shouldHidePosts()) {
                if (latestPostHeaders != null && latestPostHeaders.size() != 0) {
                  for (View view : latestPostHeaders) {
                    autoLoadWrapper.addHeaderView(view);
                  }
                  View separator = new View(latestActivitiesList.getContext());
                  separator.setMinimumHeight(resourceUtil.dpToPx(8));
                  separator.setBackgroundColor(0xFFEEEEEE);
                  autoLoadWrapper.addHeaderView(separator);
                }
                View headerView = createLatestActivitiesHeader();
                autoLoadWrapper.addHeaderView(headerView);
              }

              // The empty view explains a privacy restriction when posts are hidden, and an
              // ordinary lack of content otherwise.
              View emptyView = shouldHidePosts()
                  ? createHintView(R.string.community_profile_privacy_restriction_hint)
                  : createHintView(R.string.community_profile_no_content_hint);
              autoLoadWrapper.setEmptyView(emptyView);
              autoLoadWrapper.initLoadMoreView(UserProfileActivity.this);
              // The wrapper uses retryView with its retry_button child for load errors.
              autoLoadWrapper.setErrorView(retryView, R.id.retry_button);
              autoLoadWrapper.refresh();
            }
          }, UserProfileActivity::ignoreFeedsLoadError);
    }
  }

  final void hideLoadingBar() {
    loadingBar.setVisibility(View.GONE);
  }

  private static void ignoreFeedsLoadError(Throwable throwable) {
    // ignore
  }

  /**
   * Hidden posts give an empty header list without any request. Otherwise top posts are turned
   * into views, and any error is printed and replaced with an empty list, so the feed is still
   * built.
   */
  private Observable<ArrayList<View>> createFeedViewsObservable() {
    Observable observable;
    if (shouldHidePosts()) {
      observable = Observable.just(new ArrayList<>());
    } else {
      final LayoutInflater inflater = LayoutInflater.from(this);
      observable = fetchTopPosts()
          .map(response -> buildFeedViews(inflater, response));
      observable = observable.doOnError(new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
          throwable.printStackTrace();
        }
      }).onErrorReturn(throwable -> new ArrayList<View>());
    }
    return observable;
  }

  /**
   * Returns a "top posts" section header followed by one view per TopicReply or Topic. Null items
   * and other types are skipped, and a null or empty response returns an empty list with no
   * header.
   */
  private ArrayList buildFeedViews(LayoutInflater inflater, FeedsResponse response) {

    ArrayList<View> list = new ArrayList<>();
    if (response != null && response.getData() != null && response.getData().length != 0) {
      Identifiable[] data = response.getData();

      View header = createSectionHeader(R.string.community_top_posts);
      list.add(header);

      for (int position = 0; position < data.length; position++) {
        Identifiable fd = data[position];
        if (fd != null) {
          View childView = null;
          if (fd instanceof TopicReply) {
            childView =
                inflater.inflate(R.layout.community_feed_reply_item, latestActivitiesList, false);
            ProfileFeedsReplyViewHolder holder =
                new ProfileFeedsReplyViewHolder(childView, this, author);
            holder.bind((TopicReply)fd);
          } else if (fd instanceof Topic) {
            childView = inflater.inflate(R.layout.community_topic_item, latestActivitiesList, false);
            TopicItemViewHolder itemViewHolder =
                new TopicItemViewHolder(childView, new PageInfo(0, null));
            // Only a Topic directly before the current one counts as previousTopic. For [Topic A,
            // Reply R, Topic B], A gets null (position 0) and B also gets null, because data[1] is
            // a reply.
            Topic previousTopic = position == 0 ? null : data[position - 1] instanceof Topic ?
                (Topic)data[position - 1] : null;
            itemViewHolder.bind(position, (Topic)fd, getResources(), this, previousTopic, null);
          }
          if (childView != null) {
            list.add(childView);
          }
        }
      }
    }
    return list;
  }

  /**
   * Needs the field author to be non-null; loadFeeds checks it before this runs. The doOnError
   * action is a no-op, so the error still reaches onErrorReturn in createFeedViewsObservable.
   */
  private Observable<FeedsResponse> fetchTopPosts() {
    return groupService.getPremiumProfileTopPosts(author.getId()).compose(RXUtils.applySchedulers())
        .doOnError(UserProfileActivity::ignoreTopPostsError);
  }

  private static void ignoreTopPostsError(Throwable throwable) {
    //ignore
  }

  /**
   * True when no author is known yet, or when another user hides posts. The viewer always sees
   * their own posts, even with the flag set.
   */
  final boolean shouldHidePosts() {
    Author author = currentAuthor();
    return author == null || (!isOwnProfile && author.shouldHidePosts());
  }

  private View createHintView(int id) {
    TextView textView = new TextView(this);
    textView.setText(id);
    textView.setTextColor(0x33333333);
    textView.setAllCaps(true);
    textView.setGravity(Gravity.CENTER);
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    return textView;
  }

  /**
   * A 40 dp row with the title on one side and a "View topics only" link. The link opens
   * CreatedTopicActivity only when an author is known and posts are not hidden.
   */
  final View createLatestActivitiesHeader() {
    TextView title = new TextView(this);
    title.setText(R.string.community_latest_activities);
    title.setTextColor(0xFF333333);
    title.setAllCaps(true);
    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    TextView viewTopics = new TextView(this);
    viewTopics.setText("View topics only");
    viewTopics.setTextColor(0xFF5C62D2);
    viewTopics.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    viewTopics.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (currentAuthor() != null && !shouldHidePosts()) {
          startActivity(
              CreatedTopicActivity.createIntent(UserProfileActivity.this, currentAuthor().getId()));
        }
      }
    });
    View header = ViewUtil.createRow(this, title, viewTopics, Gravity.CENTER_VERTICAL);
    header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resourceUtil.dpToPx(40)));
    return header;
  }

  /**
   * A 40 dp, full-width title with 16 dp left padding, used above the top posts.
   */
  private View createSectionHeader(int titleId) {
    TextView title = new TextView(this);
    title.setText(titleId);
    title.setTextColor(0xFF333333);
    title.setAllCaps(true);
    title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resourceUtil.dpToPx(40));
    title.setPadding(resourceUtil.dpToPx(16), 0, 0, 0);
    title.setLayoutParams(params);
    return title;
  }

  /**
   * Injected supplier of the drawable resource that renderProfile loads when the author has no
   * background image.
   */
  public interface DefaultBackgroundImageGetter {
    int getBackgroundResId();
  }
}
