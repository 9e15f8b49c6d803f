/*
 * Declares the entry points of the community dependency graph: two getters hand out ChatClient and
 * GroupService, and each inject overload fills the @Inject members of one target type. Targets
 * obtain the component through CommunityComponentGetter, as SubReplyAdapter's constructor does
 * with inject(this). Java picks the overload from the argument's compile-time type, so that call
 * inside SubReplyAdapter binds to inject(SubReplyAdapter) even when the object is a
 * TopicReplyAdapter.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.blurr.chat.client.ChatClient;
import com.weldetra.android.blurr.chat.receiver.BlurrPushNotificationReceiver;
import com.weldetra.android.blurr.chat.ui.BlurrBaseActivity;
import com.weldetra.android.blurr.chat.ui.message.MessageActivity;
import com.weldetra.android.blurr.chat.ui.request.RequestInActivity;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.adapter.SubReplyAdapter;
import com.weldetra.android.prime.community.adapter.UserListAdapter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.ui.AlcPricingTransparentActivity;
import com.weldetra.android.prime.community.ui.BookmarkTopicActivity;
import com.weldetra.android.prime.community.ui.CommunitySettingActivity;
import com.weldetra.android.prime.community.ui.ExploreActivity;
import com.weldetra.android.prime.community.ui.FeedsTopicsFragment;
import com.weldetra.android.prime.community.ui.GroupCreatorActivity;
import com.weldetra.android.prime.community.ui.GroupDetailFragment;
import com.weldetra.android.prime.community.ui.GroupDiscoverFragment;
import com.weldetra.android.prime.community.ui.GroupItemViewHolder;
import com.weldetra.android.prime.community.ui.GroupListFragment;
import com.weldetra.android.prime.community.ui.MyGroupsActivity;
import com.weldetra.android.prime.community.ui.PhotoTopicImageSourceChooserActivity;
import com.weldetra.android.prime.community.ui.RecommendedGroupArraysFragment;
import com.weldetra.android.prime.community.ui.ReplyCreatorActivity;
import com.weldetra.android.prime.community.ui.ReplyViewHolder;
import com.weldetra.android.prime.community.ui.StickerReplyActivity;
import com.weldetra.android.prime.community.ui.TopicCreatorActivity;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.DiscoverExploreBannerView;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;
import com.weldetra.android.prime.community.ui.customizeview.LikeView;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView;
import com.weldetra.android.prime.community.ui.customizeview.VotesView;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.profile.ProfileEditorActivity;
import com.weldetra.android.prime.community.ui.profile.ProfileFeedsReplyViewHolder;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfilePremiumActivity;
import com.weldetra.android.prime.community.ui.search.SearchedCommentItemViewHolder;
import com.weldetra.android.prime.healthlib.GlowArticleActivity;
import com.weldetra.android.prime.healthlib.GlowArticleHomeActivity;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity;

/**
 * Nothing here builds the graph; an instance comes from the application through
 * CommunityComponentProvider.getCommunityComponent.
 */
public interface CommunityComponent {
  /* Exposed dependencies */
  ChatClient getChatClient();
  /**
   * Lets code without an inject method of its own obtain GroupService, the same type
   * SubReplyAdapter receives as a field.
   */
  GroupService getGroupService();

  /* Activity */
  void inject(AlcPricingTransparentActivity target);
  void inject(BookmarkTopicActivity target);
  void inject(CommunitySettingActivity target);
  void inject(ExploreActivity target);
  void inject(GroupCreatorActivity target);
  void inject(MyGroupsActivity target);
  void inject(PhotoTopicImageSourceChooserActivity target);
  void inject(ReplyCreatorActivity target);
  void inject(StickerReplyActivity target);
  void inject(TopicCreatorActivity target);
  void inject(TopicDetailActivity target);
  void inject(ProfileDispatchActivity target);
  void inject(ProfileEditorActivity target);
  void inject(UserProfileActivity target);
  void inject(UserProfilePremiumActivity target);
  /**
   * A call whose argument is declared only as PrimeBaseActivity resolves here rather than to the
   * more specific activity overloads above.
   */
  void inject(PrimeBaseActivity target);
  void inject(GlowArticleActivity target);
  void inject(GlowArticleHomeActivity target);
  void inject(StickerPackGatingDialogActivity target);

  /* fragment */
  void inject(FeedsTopicsFragment target);
  void inject(GroupDetailFragment target);
  void inject(GroupDiscoverFragment target);
  void inject(GroupListFragment target);
  /**
   * Fragment targets can reach this component through
   * CommunityComponentGetter.getComponent(Fragment), which works only once the fragment has an
   * activity.
   */
  void inject(RecommendedGroupArraysFragment target);

  // custom view
  void inject(BlockButton target);
  void inject(DiscoverExploreBannerView target);
  void inject(FollowButton target);
  void inject(LikeView target);
  void inject(PremiumAuthorProfileView target);
  void inject(PackPickerView target);
  void inject(PurchasStrategy target);
  void inject(VotesView target);

  /* view holder */
  void inject(ProfileFeedsReplyViewHolder target);
  void inject(GroupItemViewHolder target);
  /**
   * ReplyViewHolder has its own entry point, separate from the adapters that create one holder per
   * row.
   */
  void inject(ReplyViewHolder target);
  void inject(TopicItemViewHolder target);
  void inject(SearchedCommentItemViewHolder target);

  /* adapter */
  void inject(SubReplyAdapter target);
  /**
   * Pairs with UserListAdapter_MembersInjector, which sets userInfo and accountMissingHandler.
   */
  void inject(UserListAdapter target);

  /* For Blurr Chat */
  void inject(BlurrPushNotificationReceiver target);
  void inject(RequestInActivity target);
  void inject(MessageActivity target);
  /**
   * A value declared as BlurrBaseActivity resolves here, even when its runtime class has an
   * overload of its own.
   */
  void inject(BlurrBaseActivity target);
}
