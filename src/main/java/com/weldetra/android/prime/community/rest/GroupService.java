/*
 * Declares the forum's HTTP endpoints for Retrofit to implement. Each method's annotations set the
 * verb and path and send every argument as a path segment, a query parameter, a form field or a
 * multipart part. The return type names the response class the converter fills. The methods cover
 * groups, topics, replies, users and their relations, searches, stickers and articles, and each
 * stands alone, keeping no state between calls.
 */
package com.weldetra.android.prime.community.rest;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.GroupItemViewHolder;
import com.weldetra.android.prime.healthlib.ArticleListResponse;
import com.weldetra.android.prime.healthlib.ArticleResponse;
import com.weldetra.android.prime.mime.TypedImage;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The community (forum) API. Paths are relative to the forum base URL set where the Retrofit
 * instance is built; {@link GroupServiceProxy} wraps the created instance. Offsets page by the
 * timestamp of the last item already loaded. Calls returning {@link Call} are executed by the
 * caller; Observables send nothing until subscribed.
 */
public interface GroupService {
  /**
   * The id fills the path, so user 42 asks for user/42/groups.
   */
  @GET("user/{id}/groups")
  Observable<GroupsResponse> getSubscribedGroups(@Path("id") long id);

  @GET("groups/discover")
  Observable<DiscoverCategories> getDiscoverGroups();

  /**
   * Category 7, offset 0 and sortBy 1 give explore/category/7/groups?offset=0&sortby=1.
   */
  @GET("explore/category/{id}/groups")
  Observable<GroupsResponse> getExploredGroups(@Path("id") long categoryId, @Query("offset") long timestamp, @Query("sortby") int sortBy);

  @GET("explore/categories")
  Observable<ExploredCategories> getExploredCategories();

  /**
   * Each RequestBody goes as one part named by its annotation, with the media type the caller gave
   * that body.
   */
  @Multipart
  @POST("group/create")
  Call<GroupResponse> createGroup(@Part("name") RequestBody name, @Part("desc") RequestBody description, @Part("category_id") RequestBody categoryId, @Part("image") RequestBody image);

  /**
   * Form-encoded, so the group id goes in the body as group_id=<id>. It answers with the same
   * MyGroupsResponse type that list() and allGroups() return.
   */
  @FormUrlEncoded
  @POST("group/unsubscribe")
  Observable<MyGroupsResponse> unsubscribe(@Field("group_id") long groupId);

  /**
   * Unlike getExploredGroups, this category listing takes no sortby.
   */
  @GET("category/{id}/groups")
  Observable<GroupsResponse> listCategory(@Path("id") long categoryId, @Query("offset") long timestamp);

  /**
   * The counterpart of unsubscribe, with the same group_id form field.
   */
  @FormUrlEncoded
  @POST("group/subscribe")
  Observable<MyGroupsResponse> subscribe(@Field("group_id") long groupId);

  @GET("groups/all")
  Observable<MyGroupsResponse> allGroups();

  @GET("groups")
  Observable<MyGroupsResponse> list();

  @GET("group/{id}")
  Observable<GroupResponse> getGroup(@Path("id") long groupId);

  /**
   * Shares TopicResponse with getRuleTopic, addTopic and updateTopic.
   */
  @GET("topic/{id}")
  Observable<TopicResponse> getTopic(@Path("id") long topicId);

  /**
   * Pages by offset and sorts by sortby, both sent as query parameters.
   */
  @GET("topic/{id}/replies")
  Call<RepliesResponse> getTopicReplies(@Path("id") long topicId, @Query("offset") long timestamp, @Query("sortby") int sortBy);

  /**
   * enterAction is sent as recommend_type, a long query parameter.
   */
  @GET("groups/recommended")
  Observable<GroupsResponse> getRecommendedGroups(@Query("recommend_type") long enterAction, @Query("offset") long timestamp);

  @GET("group/{id}/topics")
  Observable<TopicsResponse> getGroupTopics(@Path("id") long groupId, @Query("offset") long timestamp);

  /**
   * The new, hot, participated and bookmarked topic lists share this shape: a fixed path and only
   * an offset.
   */
  @GET("topics/new")
  Observable<TopicsResponse> getNewTopics(@Query("offset") long timestamp);

  @GET("topics/hot")
  Observable<TopicsResponse> getHotTopics(@Query("offset") long timestamp);

  @GET("topics/participated")
  Observable<TopicsResponse> getParticipatedTopics(@Query("offset") long timestamp);

  @GET("topics/bookmarked")
  Observable<TopicsResponse> getBookmarkedTopics(@Query("offset") long timestamp);

  /**
   * The user whose topics are listed goes in the path as target_user_id.
   */
  @GET("user/{target_user_id}/topics")
  Observable<TopicsResponse> getCreatedTopics(@Path("target_user_id") long targetUserId, @Query("offset") long timestamp);

  /**
   * No offset: the most used stickers come in one response.
   */
  @GET("user/{target_user_id}/stickers/most_used")
  Observable<StickersResponse> getMostUsedStickers(@Path("target_user_id") long targetUserId);

  /**
   * Retrofit URL-encodes the keyword, so it may hold spaces and symbols.
   */
  @GET("search/topics")
  Observable<TopicsResponse> searchTopicsWithKeyword(@Query("keyword") String keyword, @Query("offset") long timestamp);

  @GET("search/replies")
  Observable<RepliesResponse> searchRepliesWithKeyword(@Query("keyword") String keyword, @Query("offset") long timestamp);

  /**
   * The checklist variants mirror the plain searches with search/checklist/ paths and the same
   * parameters.
   */
  @GET("search/checklist/topics")
  Observable<TopicsResponse> searchTopicsWithKeywordInChecklist(@Query("keyword") String keyword, @Query("offset") long timestamp);

  @GET("search/checklist/replies")
  Observable<RepliesResponse> searchRepliesWithKeywordInChecklist(@Query("keyword") String keyword, @Query("offset") long timestamp);

  @GET("search/groups")
  Observable<GroupsResponse> searchGroupsWithKeyword(@Query("keyword") String keyword, @Query("offset") long timestamp);

  /**
   * Each map key becomes a part name; image keys carry their file name (see the callers).
   */
  @Multipart
  @POST("topic/{id}/reply")
  Call<JsonResponse> addReply(@Path("id") long topicId, @PartMap Map<String, RequestBody> reply);

  /**
   * A DELETE with no body; the reply id in the path alone names what to remove.
   */
  @DELETE("reply/{id}")
  Observable<JsonResponse> deleteReply(@Path("id") long replyId);

  /**
   * As with addReply, each map entry becomes one part named by its key; the group id goes in the
   * path.
   */
  @Multipart
  @POST("group/{id}/topic")
  Call<TopicResponse> addTopic(@Path("id") long gid, @PartMap Map<String, RequestBody> topic);

  @DELETE("topic/{id}")
  Observable<JsonResponse> deleteTopic(@Path("id") long topicId);

  /**
   * item_id is a string while site_id is an int; both go in the form body.
   */
  @FormUrlEncoded
  @POST("goods/upvote")
  Observable<JsonResponse> upvoteGoods(@Field("item_id") String itemId, @Field("site_id") int siteId);

  @FormUrlEncoded
  @POST("goods/create_br_item")
  Observable<JsonResponse> createBrItem(@Field("amazon_title") String amazonTitle, @Field("coupon_title") String couponTitle);

  /**
   * The value of likeAction is sent as the bookmarked field.
   */
  @FormUrlEncoded
  @POST("topic/{topic_id}/bookmark")
  Observable<JsonResponse> bookmark(@Path("topic_id") long topicId, @Field("bookmarked") int likeAction);

  /**
   * likeTopic, dislikeTopic and the reply versions send likeAction under liked or disliked, passed
   * through as given.
   */
  @FormUrlEncoded
  @POST("topic/{topic_id}/like")
  Observable<JsonResponse> likeTopic(@Path("topic_id") long topicId, @Field("liked") int likeAction);

  @FormUrlEncoded
  @POST("topic/{topic_id}/dislike")
  Observable<JsonResponse> dislikeTopic(@Path("topic_id") long topicId, @Field("disliked") int likeAction);

  /**
   * flagType goes as reason and reason goes as reason_comment, so the two strings must not be
   * swapped.
   */
  @FormUrlEncoded
  @POST("topic/{topic_id}/flag")
  Observable<JsonResponse> flagTopic(@Path("topic_id") long topicId, @Field("reason") String flagType, @Field("reason_comment") String reason);

  /**
   * Here the reply id is in the path and the topic id in the form body, the reverse of flagReply.
   */
  @FormUrlEncoded
  @POST("reply/{reply_id}/like")
  Observable<JsonResponse> likeReply(@Field("topic_id") long topicId, @Path("reply_id") long replyId, @Field("liked") int likeAction);

  @FormUrlEncoded
  @POST("reply/{reply_id}/dislike")
  Observable<JsonResponse> dislikeReply(@Field("topic_id") long topicId, @Path("reply_id") long replyId, @Field("disliked") int likeAction);

  /**
   * The topic id is in the path and the reply id in the form body.
   */
  @FormUrlEncoded
  @POST("topic/{topic_id}/flag_reply")
  Observable<JsonResponse> flagReply(@Path("topic_id") long topicId, @Field("reply_id") long replyId, @Field("reason") String flagType, @Field("reason_comment") String reason);

  /**
   * Returns a Call, unlike likeTopic and the other reactions, which return Observables.
   */
  @FormUrlEncoded
  @POST("topic/{topic_id}/vote")
  Call<JsonResponse> votePoll(@Path("topic_id") long topicId, @Field("vote_index") int voteIndex);

  /**
   * The generic JsonDataResponse<Author> tells the converter to read data as an Author.
   */
  @GET("user/{id}")
  Observable<JsonDataResponse<Author>> getUser(@Path("id") long userId);

  /**
   * Takes no user id, unlike getUserFeeds.
   */
  @GET("user/feeds")
  Observable<FeedsResponse> getUserSelfFeeds(@Query("offset") long offset);

  @GET("user/{id}/feeds")
  Observable<FeedsResponse> getUserFeeds(@Path("id") long userId, @Query("offset") long offset);

  @GET("user/{id}/popular_topics")
  Observable<FeedsResponse> getUserPopularTopics(@Path("id") long userId, @Query("offset") long offset);

  @FormUrlEncoded
  @POST("user/{id}/unfollow")
  Observable<JsonResponse> unfollowUser(@Path("id") long userId, @Field("empty_stub") String empty);

  @FormUrlEncoded
  @POST("user/{id}/follow")
  Observable<JsonResponse> followUser(@Path("id") long userId, @Field("empty_stub") String empty);

  @FormUrlEncoded
  @POST("user/{reported_uid}/report")
  Observable<JsonResponse> reportUser(@Path("reported_uid") long userId, @Field("reason") String reason);

  @FormUrlEncoded
  @POST("user/{id}/block")
  Observable<JsonResponse> blockUser(@Path("id") long userId, @Field("empty_stub") String empty);

  @FormUrlEncoded
  @POST("user/{id}/unblock")
  Observable<JsonResponse> unblockUser(@Path("id") long userId, @Field("empty_stub") String empty);

  @GET("user/blocked")
  Observable<UsersResponse> getBlockedUsers();

  @GET("user/{id}/blocking_status")
  Observable<JsonDataResponse<Boolean>> getBlockingStatus(@Path("id") long userId);

  /**
   * Returns only the ids of blocked users, as Long[], where getBlockedUsers returns the full
   * users.
   */
  @GET("user/blocked_ids")
  Observable<JsonDataResponse<Long[]>> getBlockedUserIds();

  /**
   * The two image part names close the name quote early and append a filename, which marks each
   * image part as a file.
   */
  @Multipart
  @POST("user/update")
  Observable<JsonResponse> updateBasicInfo(
      @Part("first_name") RequestBody firstName,
      @Part("last_name") RequestBody lastName,
      @Part("bio") RequestBody bio,
      @Part("location") RequestBody locationStatus,
      @Part("website") RequestBody websiteStatus,
      @Part("background_image\"; filename=\"backgroundImage.jpg\"") TypedImage backgroundImage,
      @Part("profile_image\"; filename=\"profileImage.jpg\"") TypedImage profileImage,
      @Part("hide_posts") RequestBody hidePosts,
      @Part("chat_off") RequestBody chatOff,
      @Part("signature_on") RequestBody signatureOn,
      @Part("discoverable") RequestBody discoverable,
      @Part("hide_from_web_community") RequestBody hiddenFromWebCommunity);

  @GET("user/{id}/followers")
  Observable<UsersResponse> getFollowers(@Path("id") long userId);

  @GET("user/{id}/followings")
  Observable<UsersResponse> getFollowings(@Path("id") long userId);

  @GET("user/invite_friends")
  Observable<UsersResponse> getInviteFriends();

  /**
   * The body object is serialized whole by the Retrofit instance's converter, not form-encoded.
   */
  @POST("user/invite_friends")
  Observable<JsonResponse> inviteFriends(@Body GroupItemViewHolder.InviteFriendIdsBodyForRetrofit inviteFriendIdsBody);

  @GET("user/{target_user_id}/is_premium")
  Observable<JsonDataResponse<Boolean>> isPremium(@Path("target_user_id") long targetUserId);

  /**
   * Latest posts page by offset; the top posts below come without one.
   */
  @GET("user/{target_user_id}/premium_profile/latest")
  Observable<FeedsResponse> getPremiumProfileLatestPosts(@Path("target_user_id") long targetUserId, @Query("offset") long offset);

  @GET("user/{target_user_id}/premium_profile/top")
  Observable<FeedsResponse> getPremiumProfileTopPosts(@Path("target_user_id") long targetUserId);

  @GET("user/recommended")
  Observable<UsersResponse> getRecommendedPeoples();

  /**
   * referenceId fills the path, so 12 gives article/12.
   */
  @GET("article/{reference_id}")
  Observable<ArticleResponse> getGlowArticle(@Path("reference_id") long referenceId);

  @GET("articles")
  Observable<ArticleListResponse> getGlowArticleList();

  /**
   * The reply id fills the path, and the replier, topic source and topic id go as query
   * parameters.
   */
  @GET("reply/{id}/linking")
  Call<LinkingReplyResponse> getLinkingReply(@Path("id") long replyId,
      @Query("replier_uid") long replierId,
      @Query("topic_src") int topicSource,
      @Query("topic_id") long topicId);

  @GET("group/create/prerequisite")
  Observable<GroupCreationPrerequisite> prerequisiteGroupCreation();

  /**
   * Pages by the id of the last sub-reply already loaded.
   */
  @GET("reply/{id}/subreplies")
  Call<RepliesResponse> getSubReplies(@Path("id") long parentId, @Query("last") long lastReplyId);

  /**
   * Form fields: reply_to holds the parent reply's id and content holds the text; the topic id is
   * in the path.
   */
  @FormUrlEncoded
  @POST("topic/{id}/subreply")
  Call<JsonResponse> addSubReply(@Path("id") long topicId, @Field("reply_to") long parentId, @Field("content") String content);

  @GET("topic/welcome_id")
  Observable<WelcomeTopicIdResponse> getWelcomeTopicId();

  @GET("topic/rule")
  Observable<TopicResponse> getRuleTopic();

  /**
   * request is "topic" for a new topic and "post" for an edited one; groupId may be null.
   */
  @GET("url/summary")
  Observable<UrlSummaryResponse> getUrlSummary(@Query("url") String url,
      @Query("group_id") Long groupId, @Query("request") String request);

  @GET("sticker/packs")
  Call<PackListResponse> getPackInfo(@Query("signature") String signature);

  /**
   * Same part-map form as addTopic, with the existing topic's id in the path instead of a group
   * id.
   */
  @Multipart
  @POST("topic/{id}/update")
  Call<TopicResponse> updateTopic(@Path("id") long topicId, @PartMap Map<String, RequestBody> topicMap);
}
