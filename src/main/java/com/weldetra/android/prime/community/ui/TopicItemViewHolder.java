/*
 * Binds one community topic into a reused RecyclerView row: title, author avatar and optional
 * premium signature banner, media block, counters line, "who did what" line, content preview,
 * sticker, and group label. The constructor looks up every child view once and injects user,
 * account, pack and background dependencies through the community component before bind is called.
 * bind calls bindAuthor first, then resets each section's visibility, because a recycled holder
 * still carries the previous topic's state. The page type from PageInfo chooses whose name and
 * avatar appear and which extras buildAuthorLine adds. A single click listener is shared by the
 * row and the sticker, and it does nothing while the topic is low-rated.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.OnClickTopicItemEvent;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.customizeview.LowRatingView;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.UrlSummaryCard;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

import rx.functions.Action1;

public class TopicItemViewHolder extends RecyclerView.ViewHolder {
  private final View rootView;
  private final TextView titleView;
  private final View signatureBackground;
  private final ImageView profileBackground;
  private final TextView lastActionView;
  private final AuthorWithBadgeImageView authorImage;
  private final UrlSummaryCard summaryCard;
  private final ImageView badgeImage;
  private final ImageView thumbnailImage;
  private final ImageView tmiCoverImage;
  private final TextView contentView;
  private final TextView groupInfoView;
  private final TextView repliesView;
  private final View topicItemView;
  private final ViewGroup userDescContainer;
  private final LowRatingView lowRatingMask;
  private final StickerWrapperView stickerHolder;
  /**
   * Page context fixed for the holder's lifetime; its type and tab name drive author choice,
   * author-line extras and which click event is logged.
   */
  private final PageInfo pageInfo;
  /**
   * Filled by the community component in the constructor, so they are set before any bind call.
   */
  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;
  @Inject PackManager packManager;
  @Inject UserProfileActivity.DefaultBackgroundImageGetter backgroundImageGetter;

  /**
   * Event bus used to broadcast row clicks.
   */
  Train train = Train.getInstance();

  public TopicItemViewHolder(View view, final PageInfo pageInfo) {
    super(view);
    rootView = view;
    // Injection must come before any code that touches the @Inject fields, such as openProfile or
    // the sticker callback.
    CommunityComponentGetter.getComponent(view.getContext()).inject(this);
    titleView = (TextView) view.findViewById(R.id.title);
    userDescContainer = (ViewGroup) ButterKnife.findById(view, R.id.user_desc_info_container);
    signatureBackground = view.findViewById(R.id.premium_user_signature_background);
    profileBackground = (ImageView) view.findViewById(R.id.premium_author_profile_bg);
    lastActionView = (TextView) view.findViewById(R.id.last_action);
    repliesView = (TextView) view.findViewById(R.id.replies);
    authorImage = (AuthorWithBadgeImageView) view.findViewById(R.id.user_image);
    summaryCard = (UrlSummaryCard) view.findViewById(R.id.summary_card);
    badgeImage = (ImageView) view.findViewById(R.id.badge_image);
    thumbnailImage = (ImageView) view.findViewById(R.id.photo_topic_thumbnail);
    tmiCoverImage = (ImageView) view.findViewById(R.id.photo_topic_thumbnail_tmi_cover);
    contentView = (TextView) view.findViewById(R.id.content);
    groupInfoView = (TextView) view.findViewById(R.id.group_info);
    topicItemView = view.findViewById(R.id.topic_item);
    lowRatingMask = (LowRatingView) view.findViewById(R.id.low_ratting_mask);
    stickerHolder = (StickerWrapperView) view.findViewById(R.id.sticker_holder);
    this.pageInfo = pageInfo;
  }

  /**
   * Shows either the low-rating mask or the normal row, then picks the author to display. With a
   * replier present, the replier is shown unless the page type is 7, in which case the
   * non-anonymous author is shown. With no replier, the non-anonymous author is shown. An
   * anonymous topic or a missing author yields null, which gets the default avatar and no click.
   */
  final void bindAuthor(final Topic topic, final Activity activity) {
    final Author author;
    if (topic.getLowRating()) {
      lowRatingMask.setOnLowRatingListener(new LowRatingView.OnLowRatingListener() {
        @Override
        public void onViewRules() {
        }

        @Override
        public void onShowContent() {
          // Revealing clears the flag and rebinds only the author part, which swaps the mask for
          // the row. The shared click listener reads the flag at click time, so clicks work after
          // the reveal without a full bind.
          topic.setLowRating(false);
          bindAuthor(topic, activity);
        }
      });
      lowRatingMask.showBoldTitle();
      lowRatingMask.setVisibility(View.VISIBLE);
      topicItemView.setVisibility(View.GONE);
      // The avatar is made non-clickable here because a recycled holder may still have a profile
      // listener from a previous topic.
      authorImage.setClickable(false);
      authorImage.loadResource(R.drawable.ic_hidden_profile, new ImageHelper.RoundTransformation());
      updateSignature(false, activity, null);
    } else {
      lowRatingMask.setVisibility(View.GONE);
      topicItemView.setVisibility(View.VISIBLE);
      if (topic.getReplier() != null) {
        if (pageInfo.getType() == 7) {
          if (topic.getAuthor() != null && !topic.isAnonymous()) {
            author = topic.getAuthor();
          } else {
            author = null;
          }
        } else {
          author = topic.getReplier();
        }
      } else {
        if (topic.getAuthor() != null && !topic.isAnonymous()) {
          author = topic.getAuthor();
        } else {
          author = null;
        }
      }
      // The signature banner needs a premium author with the signature switched on and a page type
      // other than 0; every other case hides it.
      if (author != null && author.isPremiumUser() && author.isSignatureOn() &&
          pageInfo.getType() != 0) {
        updateSignature(true, activity, author);
      } else {
        updateSignature(false, activity, null);
      }
      if (author == null) {
        // The listener is cleared, not only the clickable flag, because setting a listener would
        // make the view clickable again.
        authorImage.setOnClickListener(null);
        authorImage.setClickable(false);
        authorImage.loadResource(R.drawable.drawer_default_user, new
            ImageHelper.RoundTransformation());
      } else {
        // Page type 0 uses the own-page avatar loader; all other types use the standard loader.
        if (pageInfo.getType() == 0) {
          authorImage.loadAuthorOnOwnPage(author, new ImageHelper.RoundTransformation());
        } else {
          authorImage.loadAuthor(author, new ImageHelper.RoundTransformation());
        }
        authorImage.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            openProfile(activity, author, view);
          }
        });
      }
    }
  }

  private void openProfile(Activity activity, Author author, View view) {
    ProfileDispatchActivity.startProfileFromView(userInfo, accountMissingHandler, activity, author,
        view, "forum_topic");
  }

  /**
   * Toggles the premium banner and adjusts the author block's top margin. Without the banner, the
   * margin is 16dp converted to pixels, for example 32px at 2x density. With the banner, the
   * margin is 0 so the block sits on the banner. The margin is set in both branches because a
   * recycled row may still hold the other value.
   */
  private void updateSignature(boolean addSignature, Activity activity, Author author) {
    if (!addSignature) {
      signatureBackground.setVisibility(View.GONE);
      ((RelativeLayout.LayoutParams) userDescContainer.getLayoutParams()).topMargin = new
          ResourceUtil(activity).dpToPx(16);
    } else {
      signatureBackground.setVisibility(View.VISIBLE);
      // Uses the author's own background URL when present, and otherwise the injected default
      // background resource.
      if (!TextUtils.isEmpty(author.getBackgroundImage())) {
        ImageHelper.loadImage(activity,
            author.getBackgroundImage(), null, profileBackground);
      } else {
        ImageHelper.loadImage(activity, backgroundImageGetter
            .getBackgroundResId(), null, profileBackground);
      }
      ((RelativeLayout.LayoutParams) userDescContainer.getLayoutParams()).topMargin = 0;
    }
  }

  /**
   * Fills the whole row for the topic at rowIndex. preTopic is the row above, used only to decide
   * whether the group label repeats. A non-null fragment receives the activity result instead of
   * the activity.
   */
  public void bind(final int rowIndex, final Topic topic,
                   final Resources resources, final Activity activity, Topic preTopic,
                   final BaseFragment fragment) {

    titleView.setText(topic.getTitle());

    // The summary card is hidden first so that only the URL branch below turns it back on.
    summaryCard.setVisibility(View.GONE);

    bindAuthor(topic, activity);

    // Exactly one media style applies, in priority order poll, photo, URL, plain. Each branch
    // resets the thumbnail, the TMI cover and the title's left icon so no stale icon survives
    // recycling.
    if (topic.isPoll()) {
      thumbnailImage.setVisibility(View.GONE);
      tmiCoverImage.setVisibility(View.GONE);
      Drawable drawable = resources.getDrawable(R.drawable.ic_community_poll_grey);
      titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    } else if (topic.isPhotoTopic()) {
      Context context = thumbnailImage.getContext();
      thumbnailImage.setVisibility(View.VISIBLE);
      stickerHolder.setVisibility(View.GONE);
      // TMI photos get the cover overlay and a blurred thumbnail. Both kinds of photo are rounded
      // with radius 10 and fitted to the view.
      if (topic.isPhotoTmi()) {
        tmiCoverImage.setVisibility(View.VISIBLE);
        Picasso.with(context).load(topic.getThumbnail()).fit()
            .transform(new ImageHelper.BlurTransformation(context))
            .transform(new ImageHelper.RoundTransformationWithRadius(10)).into(thumbnailImage);
      } else {
        tmiCoverImage.setVisibility(View.GONE);
        Picasso.with(context).load(topic.getThumbnail()).fit()
            .transform(new ImageHelper.RoundTransformationWithRadius(10)).into(thumbnailImage);
      }
      titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else if (topic.isUrl()) {
      thumbnailImage.setVisibility(View.GONE);
      tmiCoverImage.setVisibility(View.GONE);
      titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      summaryCard.setVisibility(View.VISIBLE);
      summaryCard.setSummary(topic.getUrlPath(), topic.getUrlTitle(),
          topic.getUrlAbstract(), topic.getThumbnail());
      summaryCard.enableLinkOpening();
    } else {
      thumbnailImage.setVisibility(View.GONE);
      tmiCoverImage.setVisibility(View.GONE);
      titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    int replyCnt = topic.getReplyCnt();
    int voteCnt = topic.getTotalVoteCount();
    int likeCnt = topic.getLikeCnt();

    // The counters line lists votes, likes, then responses, skipping zero or negative counts and
    // joining the rest with a middle dot. For example 2 votes, 0 likes and 3 replies give the
    // votes plural, " · ", then the responses plural. With all three counts at zero or below, the
    // line is hidden.
    if (replyCnt <= 0 && voteCnt <= 0 && likeCnt <= 0) {
      repliesView.setVisibility(View.GONE);
    } else {
      repliesView.setVisibility(View.VISIBLE);
      StringBuilder sb = new StringBuilder();
      if (voteCnt > 0) {
        sb.append(resources.getQuantityString(R.plurals.community_topic_votes, voteCnt, voteCnt));
      }
      if (likeCnt > 0) {
        if (sb.length() > 0) {
          sb.append(" \u00B7 ");
        }
        sb.append(resources.getQuantityString(R.plurals.community_topic_likes, likeCnt, likeCnt));
      }
      if (replyCnt > 0) {
        if (sb.length() > 0) {
          sb.append(" \u00B7 ");
        }
        sb.append(resources
            .getQuantityString(R.plurals.community_topic_responses, replyCnt, replyCnt));
      }
      repliesView.setText(sb.toString());
    }

    // Mirrors bindAuthor's author choice so the name matches the avatar. On page type 7 with a
    // replier, it shows the author's creation time with the shared text. With a replier on other
    // pages, it shows the replier's last reply time with the responded text. With no replier, it
    // shows the author's creation text. Anonymous cases use fixed strings.
    if (topic.getReplier() != null) {
      if (this.pageInfo.getType() == 7) {
        if (topic.getAuthor() != null && !topic.isAnonymous()) {
          SpannableStringBuilder stringBuilder = buildAuthorLine(activity, topic.getAuthor(),
              topic.getTimeCreated());
          stringBuilder.append(resources.getString(R.string.community_topic_shared_text));
          lastActionView.setText(stringBuilder);
        } else {
          lastActionView.setText(R.string.community_topic_anonymous_shared);
        }
      } else {
        SpannableStringBuilder stringBuilder = buildAuthorLine(activity, topic.getReplier(),
            topic.getLastReplyTimeSec());
        stringBuilder.append(resources.getString(R.string.community_topic_responded_text));
        lastActionView.setText(stringBuilder);
      }
    } else {
      if (topic.getAuthor() != null && !topic.isAnonymous()) {
        SpannableStringBuilder stringBuilder = buildAuthorLine(activity, topic.getAuthor(),
            topic.getTimeCreated());
        stringBuilder.append(resources.getString(R.string.community_topic_created_text));
        lastActionView.setText(stringBuilder);
      } else {
        lastActionView.setText(R.string.community_topic_new_anonymous_created);
      }
    }

    String content = topic.getContent();
    // URL topics never show a content preview because the summary card stands in for it. Other
    // content is shown after HTML is reduced to plain text.
    if (topic.isUrl() || TextUtils.isEmpty(content)) {
      contentView.setVisibility(View.GONE);
    } else {
      String html = HtmlUtil.toPlainText(content);
      contentView.setText(html);
      contentView.setVisibility(View.VISIBLE);
    }

    final View.OnClickListener clickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (!topic.getLowRating()) {
          Intent intent;
          // Jumps to the reply only when the page asks for it and a replier exists; otherwise it
          // opens the topic itself. Either way the result comes back with request code 701.
          if (pageInfo.shouldJumpToReply() && topic.getReplier() != null) {
            intent = TopicDetailActivity
                .createIntentForReply(activity, topic.getId(),
                    0L, topic.getReplier()
                        .getId(), pageInfo, null);
          } else {
            intent = TopicDetailActivity.createIntentForTopic(activity, topic);
          }

          if (fragment != null) {
            fragment.startActivityForResult(intent, 701);
          } else {
            activity.startActivityForResult(intent, 701);
          }

          train.post(new OnClickTopicItemEvent(topic, rowIndex));
          // Page types 1 and 2 log the profile-feed click event with post_type "1"; every other
          // type logs the forum-topic click with the group id.
          if (pageInfo.getType() == 1 || pageInfo.getType() == 2) {
            Blaster.log("button_click_forum_profile_feed", new HashMap<String, String>() {
              {
                put("post_type", String.valueOf(1));
                put("post_id", String.valueOf(topic.getId()));
                put("row_index", String.valueOf(rowIndex));
                put("segment", String.valueOf(pageInfo.getTabName()));
              }
            });
          } else {
            Blaster.log("button_click_forum_topic", new HashMap<String, String>() {
              {
                put("topic_id", String.valueOf(topic.getId()));
                put("group_id", String.valueOf(topic.getGroupId()));
                put("row_index", String.valueOf(rowIndex));
                put("tab_name", String.valueOf(pageInfo.getTabName()));
              }
            });
          }
        }

      }
    };

    // Stickers are considered only when no thumbnail is visible, so this must run after the media
    // branches above set the thumbnail's visibility. An empty icon from the parsed content hides
    // and clears the holder.
    if (thumbnailImage.getVisibility() != View.VISIBLE && !TextUtils.isEmpty(content)) {
      StickerInfo stickerInfo = HtmlUtil.parseSticker(content);
      if (TextUtils.isEmpty(stickerInfo.getIcon())) {
        stickerHolder.setVisibility(View.GONE);
        stickerHolder.clearSticker();
      } else {
        stickerHolder.setVisibility(View.VISIBLE);
        final PurchasStrategy strategy = new PurchasStrategy(stickerHolder);
        strategy.setSource("view topic");
        stickerHolder.setHandleStrategy(strategy);
        stickerHolder.setSticker(stickerInfo);
        stickerHolder.setCallback(new StickerWrapperView.StickerWarpperCallback() {
          @Override
          public void onClick(StickerInfo stickerInfo) {
            // On a sticker tap, the pack state is read on RxJava schedulers. A missing or enabled
            // pack acts like a normal row click, while a disabled pack hands the tap to the
            // purchase strategy.
            packManager.observePack(stickerInfo.getPackId())
                .compose(RXUtils.applySchedulers())
                .subscribe(new Action1<PackInfo>() {
                  @Override
                  public void call(PackInfo pack) {
                    if (pack == null || pack.isEnable()) {
                      clickListener.onClick(stickerHolder);
                    } else {
                      strategy.onHandleClick();
                    }
                  }
                }, throwable -> {
                  // errors are ignored
                });
          }

          @Override
          public void onHandleClicked() {
          }

          @Override
          public void onStickerSet() {

          }

          @Override
          public void onStickerRemoved() {

          }
        });
      }
    } else {
      stickerHolder.setVisibility(View.GONE);
      stickerHolder.clearSticker();
    }

    rootView.setOnClickListener(clickListener);

    final Group group = topic.getGroup();
    Group preGroup = preTopic == null ? null : preTopic.getGroup();
    // The group label is skipped when the topic has no group or has the same group as the previous
    // row, so consecutive topics from one group show it once. Only in that case can the pinned
    // badge appear; when the label is shown, the badge is hidden.
    if (group == null || (preGroup != null && group.equals(preGroup))) {
      // don't need to display the group name section
      groupInfoView.setVisibility(View.GONE);
      if (topic.isPinned()) {
        badgeImage.setImageResource(R.drawable.ic_community_pinned);
        badgeImage.setVisibility(View.VISIBLE);
      } else {
        badgeImage.setVisibility(View.GONE);
      }
    } else {
      groupInfoView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = GroupDetailActivity.createIntent(activity, group.getId());
          activity.startActivity(intent);
        }
      });
      groupInfoView.setText(group.getName());
      int color;
      // A category colour string from the group is parsed with Color.parseColor, which throws on a
      // malformed value. An empty string falls back to purple.
      if (!TextUtils.isEmpty(group.getCategoryColor())) {
        color = Color.parseColor(group.getCategoryColor());
      } else {
        color = resources.getColor(R.color.purple);
      }
      groupInfoView.setTextColor(color);
      ShapeDrawable shapeDrawable = (ShapeDrawable) groupInfoView.getBackground();
      // The background uses the text colour at alpha 48 out of 255, about 19% opacity. For
      // example, pure red text gives a faint red tint.
      int aColor = Color.argb(48, Color.red(color), Color.green(color), Color.blue(color));
      // The rounded background (2px radius on all eight corner values) is created once per view
      // and then only recoloured on later binds.
      if (shapeDrawable == null) {
        float dp = 2;
        float[] outerR = new float[8];
        Arrays.fill(outerR, dp);
        RoundRectShape roundRectShape = new RoundRectShape(outerR, null, null);
        shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(aColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          groupInfoView.setBackground(shapeDrawable);
        } else {
          groupInfoView.setBackgroundDrawable(shapeDrawable);
        }
      } else {
        shapeDrawable.getPaint().setColor(aColor);
      }

      groupInfoView.setVisibility(View.VISIBLE);
      badgeImage.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the bold first-name prefix for the last-action line, followed by optional extras. Visit
   * count and premium location appear only when the page type is not 0, and the time appears only
   * when it is 0. The line always ends with " · " so the caller can append the action text. For
   * example: "Ana · 3 visits · Paris · ". The black colour span covers the whole prefix but not
   * the text the caller appends afterward.
   */
  private SpannableStringBuilder buildAuthorLine(Context context, Author author, String timeCreated) {
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    stringBuilder.append(author.getFirstName());
    stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, stringBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    if (author.getProfileVisitCount() > 0 && pageInfo.getType() != 0) {
      stringBuilder.append(" \u00B7 ");
      // The count goes through formatCount while the plural word uses the raw int, so large
      // numbers can be shortened without changing the plural choice.
      stringBuilder.append(ResourceUtil.formatCount((long) author.getProfileVisitCount()));
      stringBuilder.append(" ");
      stringBuilder.append(context.getResources().getQuantityString(R.plurals
          .community_social_stats_visit, author.getProfileVisitCount(), author
          .getProfileVisitCount()));
    }
    if (pageInfo.getType() != 0 && author.isPremiumUser() &&
        !TextUtils.isEmpty(author.getLocation())) {
      stringBuilder.append(" \u00B7 ");
      stringBuilder.append(author.getLocation());
    }
    if (pageInfo.getType() == 0 && !TextUtils.isEmpty(timeCreated)) {
      stringBuilder.append(" \u00B7 ");
      stringBuilder.append(timeCreated);
    }
    stringBuilder.append(" \u00B7 ");
    stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color
        .community_black)), 0, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return stringBuilder;
  }
}
