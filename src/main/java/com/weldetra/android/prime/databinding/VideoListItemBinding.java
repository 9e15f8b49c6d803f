/*
 * Holds all twenty-nine child views of one video feed item, typed as the app's ad player,
 * companion ad and blur widgets or as Fresco views where the layout uses them. inflate builds the
 * item layout and passes the root to bind. bind looks each id up in field order and constructs the
 * binding only after all of them are found. The constructor is private, so every instance comes
 * through bind.
 */
package com.weldetra.android.prime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.BlurView;
import com.weldetra.android.video.ads.AdsPlayerView;
import com.weldetra.android.video.ads.CompanionNativeAdsView;

/**
 * View binding for one item of the video feed: the player area, cover, author row, texts and action
 * buttons.
 */
public final class VideoListItemBinding implements ViewBinding {
  /**
   * This is the view handed to bind, and it is also the root of every lookup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View playArea;

  @NonNull
  public final View loadingView;

  /**
   * AdsPlayerView and CompanionNativeAdsView are app classes. bind's assignments cast to them, so
   * these ids must sit on those types or their subclasses.
   */
  @NonNull
  public final AdsPlayerView adsPlayerView;

  @NonNull
  public final CompanionNativeAdsView videoAdView;

  @NonNull
  public final View coverLayout;

  @NonNull
  public final BlurView coverBlur;

  /**
   * coverImage and blurVideoImage are both ImageViews. Swapping their ids in the layout would bind
   * each to the other's field without any error.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView blurVideoImage;

  @NonNull
  public final View userLayoutBg;

  /**
   * The avatar is a Fresco SimpleDraweeView, so its image is loaded through that library rather
   * than set as a plain bitmap.
   */
  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final View badgeBackground;

  @NonNull
  public final TextView bio;

  @NonNull
  public final TextView followerCount;

  @NonNull
  public final TextView postCount;

  /**
   * actionFollow is a TextView, while actionBoost and actionReply are plain Views, so of these
   * three only actionFollow's type is checked beyond its id.
   */
  @NonNull
  public final TextView actionFollow;

  @NonNull
  public final View actionBoost;

  @NonNull
  public final TextView actionTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView tags;

  /**
   * findViewById finds views whatever their visibility, so a GONE view still passes its check.
   */
  @NonNull
  public final View tmiGroup;

  @NonNull
  public final TextView tmiText;

  @NonNull
  public final TextView upvoteCount;

  @NonNull
  public final TextView actionMessageText;

  @NonNull
  public final View actionReply;

  @NonNull
  public final TextView actionReplyText;

  @NonNull
  public final TextView lastReply;

  /**
   * Private and only assigns. bind is its only caller, so every argument has already been checked
   * to be non-null.
   */
  private VideoListItemBinding(@NonNull View rootView, @NonNull View playArea,
      @NonNull View loadingView, @NonNull AdsPlayerView adsPlayerView,
      @NonNull CompanionNativeAdsView videoAdView, @NonNull View coverLayout,
      @NonNull BlurView coverBlur, @NonNull ImageView coverImage, @NonNull ImageView blurVideoImage,
      @NonNull View userLayoutBg, @NonNull SimpleDraweeView avatar, @NonNull TextView userName,
      @NonNull ImageView badge, @NonNull View badgeBackground, @NonNull TextView bio,
      @NonNull TextView followerCount, @NonNull TextView postCount, @NonNull TextView actionFollow,
      @NonNull View actionBoost, @NonNull TextView actionTitle, @NonNull TextView title,
      @NonNull TextView info, @NonNull TextView tags, @NonNull View tmiGroup,
      @NonNull TextView tmiText, @NonNull TextView upvoteCount, @NonNull TextView actionMessageText,
      @NonNull View actionReply, @NonNull TextView actionReplyText, @NonNull TextView lastReply) {
    this.rootView = rootView;
    this.playArea = playArea;
    this.loadingView = loadingView;
    this.adsPlayerView = adsPlayerView;
    this.videoAdView = videoAdView;
    this.coverLayout = coverLayout;
    this.coverBlur = coverBlur;
    this.coverImage = coverImage;
    this.blurVideoImage = blurVideoImage;
    this.userLayoutBg = userLayoutBg;
    this.avatar = avatar;
    this.userName = userName;
    this.badge = badge;
    this.badgeBackground = badgeBackground;
    this.bio = bio;
    this.followerCount = followerCount;
    this.postCount = postCount;
    this.actionFollow = actionFollow;
    this.actionBoost = actionBoost;
    this.actionTitle = actionTitle;
    this.title = title;
    this.info = info;
    this.tags = tags;
    this.tmiGroup = tmiGroup;
    this.tmiText = tmiText;
    this.upvoteCount = upvoteCount;
    this.actionMessageText = actionMessageText;
    this.actionReply = actionReply;
    this.actionReplyText = actionReplyText;
    this.lastReply = lastReply;
  }

  /**
   * Returns the root given to bind. findViewById also searches that root, so a root that carries
   * one of these ids would itself pass that check.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent. The caller must add the root to a container, and the
    // layout_ attributes on the root in the layout file are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false here gives the root the parent's layout params.
    // Attaching is done below, where a null parent with the flag set to true throws at addView.
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id the layout lacks. */
  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it holding the id that was not found.
    int id = 0;
    missing: {
      // Lookups run in this fixed order and stop at the first absent id. For example, a root that
      // holds the first thirteen ids but no bio breaks at the fourteenth check with id set to
      // R.id.bio, and nothing after bio is searched.
      id = R.id.play_area;
      View playArea = rootView.findViewById(id);
      if (playArea == null) {
        break missing;
      }

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missing;
      }

      id = R.id.ads_player_view;
      AdsPlayerView adsPlayerView = rootView.findViewById(id);
      if (adsPlayerView == null) {
        break missing;
      }

      id = R.id.video_ad_view;
      CompanionNativeAdsView videoAdView = rootView.findViewById(id);
      if (videoAdView == null) {
        break missing;
      }

      id = R.id.cover_layout;
      View coverLayout = rootView.findViewById(id);
      if (coverLayout == null) {
        break missing;
      }

      id = R.id.cover_blur;
      BlurView coverBlur = rootView.findViewById(id);
      if (coverBlur == null) {
        break missing;
      }

      id = R.id.cover_image;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missing;
      }

      id = R.id.blur_video_image;
      ImageView blurVideoImage = rootView.findViewById(id);
      if (blurVideoImage == null) {
        break missing;
      }

      id = R.id.user_layout_bg;
      View userLayoutBg = rootView.findViewById(id);
      if (userLayoutBg == null) {
        break missing;
      }

      id = R.id.avatar;
      // If two descendants share an id, findViewById returns the first one its search reaches, and
      // only that one is bound.
      SimpleDraweeView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missing;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missing;
      }

      id = R.id.badge;
      ImageView badge = rootView.findViewById(id);
      if (badge == null) {
        break missing;
      }

      id = R.id.badge_background;
      View badgeBackground = rootView.findViewById(id);
      if (badgeBackground == null) {
        break missing;
      }

      id = R.id.bio;
      TextView bio = rootView.findViewById(id);
      if (bio == null) {
        break missing;
      }

      id = R.id.follower_count;
      TextView followerCount = rootView.findViewById(id);
      if (followerCount == null) {
        break missing;
      }

      id = R.id.post_count;
      TextView postCount = rootView.findViewById(id);
      if (postCount == null) {
        break missing;
      }

      id = R.id.action_follow;
      TextView actionFollow = rootView.findViewById(id);
      if (actionFollow == null) {
        break missing;
      }

      id = R.id.action_boost;
      View actionBoost = rootView.findViewById(id);
      if (actionBoost == null) {
        break missing;
      }

      id = R.id.action_title;
      TextView actionTitle = rootView.findViewById(id);
      if (actionTitle == null) {
        break missing;
      }

      // R.id.title is a short, common id, and any descendant carrying it, however deep, passes
      // this check.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missing;
      }

      id = R.id.info;
      TextView info = rootView.findViewById(id);
      if (info == null) {
        break missing;
      }

      id = R.id.tags;
      TextView tags = rootView.findViewById(id);
      if (tags == null) {
        break missing;
      }

      id = R.id.tmi_group;
      View tmiGroup = rootView.findViewById(id);
      if (tmiGroup == null) {
        break missing;
      }

      id = R.id.tmi_text;
      TextView tmiText = rootView.findViewById(id);
      if (tmiText == null) {
        break missing;
      }

      id = R.id.upvote_count;
      TextView upvoteCount = rootView.findViewById(id);
      if (upvoteCount == null) {
        break missing;
      }

      id = R.id.action_message_text;
      TextView actionMessageText = rootView.findViewById(id);
      if (actionMessageText == null) {
        break missing;
      }

      id = R.id.action_reply;
      View actionReply = rootView.findViewById(id);
      if (actionReply == null) {
        break missing;
      }

      id = R.id.action_reply_text;
      TextView actionReplyText = rootView.findViewById(id);
      if (actionReplyText == null) {
        break missing;
      }

      id = R.id.last_reply;
      TextView lastReply = rootView.findViewById(id);
      if (lastReply == null) {
        break missing;
      }

      // The arguments follow the lookup order and match the constructor's parameters one to one.
      return new VideoListItemBinding(rootView, playArea, loadingView, adsPlayerView, videoAdView,
          coverLayout, coverBlur, coverImage, blurVideoImage, userLayoutBg, avatar, userName, badge,
          badgeBackground, bio, followerCount, postCount, actionFollow, actionBoost, actionTitle,
          title, info, tags, tmiGroup, tmiText, upvoteCount, actionMessageText, actionReply,
          actionReplyText, lastReply);
    }
    // Reached only through a break from the block above, with id naming the absent view in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
