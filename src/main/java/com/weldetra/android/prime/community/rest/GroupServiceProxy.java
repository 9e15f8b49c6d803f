/*
 * Forwards each GroupService call to a wrapped GroupService with the same arguments, and adds
 * behavior in only two places, both tied to one static cache. getSubscribedGroups keeps one
 * replaying Observable per user id, with an expiry ten minutes ahead, in an LruCache of at most
 * ten entries, and locks on the cache itself. Every caller gets that same Observable until it
 * expires or its request fails. createGroup and the public clearSubscribedGroupsCache empty the
 * whole cache, so the next getSubscribedGroups call for any id goes back to the delegate. Because
 * the cache is static, every proxy instance shares it, whichever delegate each one wraps.
 */
package com.weldetra.android.prime.community.rest;

import android.text.format.DateUtils;

import androidx.collection.LruCache;
import androidx.core.util.Pair;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.GroupItemViewHolder;
import com.weldetra.android.prime.healthlib.ArticleListResponse;
import com.weldetra.android.prime.healthlib.ArticleResponse;
import com.weldetra.android.prime.mime.TypedImage;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.functions.Action1;

public class GroupServiceProxy implements GroupService {
  /**
   * Every call ends up here. Apart from this reference the proxy keeps no per-instance state; the
   * subscribed-groups cache below is static.
   */
  private final GroupService delegate;

  public GroupServiceProxy(GroupService delegate) {
    this.delegate = delegate;
  }

  /**
   * Keyed by user id. Each value pairs the shared Observable with its expiry time in epoch
   * milliseconds. LruCache counts one unit per entry by default, so it keeps ten users and evicts
   * the least recently used one on the eleventh distinct put.
   */
  private static final LruCache<Long, Pair<Observable<GroupsResponse>, Long>> subscribedGroupsCache = new LruCache<>(10);

  /**
   * Drops the entries for every user, not just one id. Observables already handed out keep working
   * and keep their replayed data; only later getSubscribedGroups calls build new ones.
   */
  public static void clearSubscribedGroupsCache() {
    subscribedGroupsCache.evictAll();
  }

  // each user's subscribed groups are cached for ten minutes
  @Override public Observable<GroupsResponse> getSubscribedGroups(@Path("id") long id) {
    // Holding the cache's lock makes the get, the expiry check and the put one step. Two threads
    // asking for the same id at once therefore get the same Observable instead of each building
    // its own.
    synchronized (subscribedGroupsCache) {
      Pair<Observable<GroupsResponse>, Long> subscribedPair = subscribedGroupsCache.get(id);
      // An expired entry is overwritten, not removed first. Example: an entry stored at time T
      // expires at T + 600000, so a call at T + 599999 reuses it and a call at T + 600001 builds a
      // new one. Expiry is checked only here, on read, so a stale entry stays until it is read or
      // evicted.
      if (subscribedPair == null || subscribedPair.second < System.currentTimeMillis()) {
        // What is stored is the Observable returned by cache(), not emitted data, so every caller
        // within the window gets that same instance.
        final Long key = id;
        // A failed request is dropped from the cache so the next call for this id asks again.
        Observable<GroupsResponse> subscribedGroups = delegate.getSubscribedGroups(id)
            .doOnError(new Action1<Throwable>() {
              // This runs when the upstream request emits an error. Since cache() subscribes
              // upstream only once, that happens at most once per built Observable. Callers
              // already holding the Observable still receive the replayed error; only later calls
              // miss the cache and refetch.
              @Override public void call(Throwable throwable) {
                subscribedGroupsCache.remove(key);
              }
            })
            .cache();
        // The expiry is fixed when the entry is built, not when the response arrives.
        // DateUtils.MINUTE_IN_MILLIS * 10 is 600000 ms, so a slow first response cuts into the
        // time its data is reused.
        subscribedPair = new Pair<>(subscribedGroups, System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS * 10);
        // Putting an eleventh distinct id evicts the least recently used entry. Putting an expired
        // id again replaces its old pair under the same key.
        subscribedGroupsCache.put(id, subscribedPair);
      }
      // Returns the stored Observable itself. Its first subscriber makes cache() subscribe
      // upstream; later subscribers, within the window, get the same emitted response replayed.
      return subscribedPair.first;
    }
  }

  @Override public Observable<DiscoverCategories> getDiscoverGroups() {
    return delegate.getDiscoverGroups();
  }

  /**
   * timestamp goes out as the offset query, so paging here moves by a time value, not an item
   * count. The other listing methods below that take a timestamp do the same.
   */
  @Override
  public Observable<GroupsResponse> getExploredGroups(@Path("id") long categoryId, @Query("offset") long timestamp, @Query("sortby") int sortBy) {
    return delegate.getExploredGroups(categoryId, timestamp, sortBy);
  }

  @Override
  public Observable<ExploredCategories> getExploredCategories() {
    return delegate.getExploredCategories();
  }

  /**
   * The cache is cleared as soon as the Call is built, before the caller executes or enqueues it.
   * The next getSubscribedGroups call for any id refetches, even if this Call is never run or
   * fails.
   */
  @Override public Call<GroupResponse> createGroup(@Part("name") RequestBody name, @Part("desc") RequestBody description, @Part("category_id") RequestBody categoryId, @Part("image") RequestBody image) {
    Call<GroupResponse> groupResponseCall = delegate.createGroup(name, description, categoryId, image);
    clearSubscribedGroupsCache();
    return groupResponseCall;
  }

  /**
   * subscribe leaves subscribedGroupsCache untouched, and so does this method. For up to ten
   * minutes getSubscribedGroups can still return the list from before the change, unless
   * clearSubscribedGroupsCache or createGroup runs.
   */
  @Override public Observable<MyGroupsResponse> unsubscribe(@Field("group_id") long groupId) {
    return delegate.unsubscribe(groupId);
  }

  @Override
  public Observable<GroupsResponse> listCategory(@Path("id") long categoryId, @Query("offset") long timestamp) {
    return delegate.listCategory(categoryId, timestamp);
  }

  @Override
  public Observable<MyGroupsResponse> subscribe(@Field("group_id") long groupId) {
    return delegate.subscribe(groupId);
  }

  @Override
  public Observable<MyGroupsResponse> allGroups() {
    return delegate.allGroups();
  }

  @Override public Observable<MyGroupsResponse> list() {
    return delegate.list();
  }

  @Override
  public Observable<GroupResponse> getGroup(@Path("id") long groupId) {
    return delegate.getGroup(groupId);
  }

  @Override
  public Observable<TopicResponse> getTopic(@Path("id") long topicId) {
    return delegate.getTopic(topicId);
  }

  /**
   * Unlike most methods here, this returns a Retrofit Call, which does nothing until the caller
   * executes or enqueues it. The proxy adds no caching or error handling to it.
   */
  @Override
  public Call<RepliesResponse> getTopicReplies(@Path("id") long topicId, @Query("offset") long timestamp, @Query("sortby") int sortBy) {
    return delegate.getTopicReplies(topicId, timestamp, sortBy);
  }

  /**
   * enterAction is sent as the recommend_type query, alongside the same offset-style timestamp
   * that the other listings use.
   */
  @Override public Observable<GroupsResponse> getRecommendedGroups(@Query("recommend_type") long enterAction, @Query("offset") long timestamp) {
    return delegate.getRecommendedGroups(enterAction, timestamp);
  }

  @Override
  public Observable<TopicsResponse> getGroupTopics(@Path("id") long groupId, @Query("offset") long timestamp) {
    return delegate.getGroupTopics(groupId, timestamp);
  }

  @Override
  public Observable<TopicsResponse> getNewTopics(@Query("offset") long timestamp) {
    return delegate.getNewTopics(timestamp);
  }

  @Override
  public Observable<TopicsResponse> getHotTopics(@Query("offset") long timestamp) {
    return delegate.getHotTopics(timestamp);
  }

  @Override
  public Observable<TopicsResponse> getParticipatedTopics(@Query("offset") long timestamp) {
    return delegate.getParticipatedTopics(timestamp);
  }

  @Override
  public Observable<TopicsResponse> getBookmarkedTopics(@Query("offset") long timestamp) {
    return delegate.getBookmarkedTopics(timestamp);
  }

  @Override
  public Observable<TopicsResponse> getCreatedTopics(@Path("target_user_id") long targetUserId, @Query("offset") long timestamp) {
    return delegate.getCreatedTopics(targetUserId, timestamp);
  }

  @Override
  public Observable<StickersResponse> getMostUsedStickers(@Path("target_user_id") long targetUserId) {
    return delegate.getMostUsedStickers(targetUserId);
  }

  @Override public Observable<TopicsResponse> searchTopicsWithKeyword(@Query("keyword") String keyword, @Query("offset") long timestamp) {
    return delegate.searchTopicsWithKeyword(keyword, timestamp);
  }

  @Override public Observable<RepliesResponse> searchRepliesWithKeyword(@Query("keyword") String keyword, @Query("offset") long timestamp) {
    return delegate.searchRepliesWithKeyword(keyword, timestamp);
  }

  @Override public Observable<TopicsResponse> searchTopicsWithKeywordInChecklist(@Query("keyword") String keyword, @Query("offset") long timestamp) {
    return delegate.searchTopicsWithKeywordInChecklist(keyword, timestamp);
  }

  @Override public Observable<RepliesResponse> searchRepliesWithKeywordInChecklist(@Query("keyword") String keyword, @Query("offset") long timestamp) {
    return delegate.searchRepliesWithKeywordInChecklist(keyword, timestamp);
  }

  @Override public Observable<GroupsResponse> searchGroupsWithKeyword(@Query("keyword") String keyword, @Query("offset") long timestamp) {
    return delegate.searchGroupsWithKeyword(keyword, timestamp);
  }

  /**
   * The reply map is passed on exactly as the caller built it; the proxy does not read or alter
   * its entries. addTopic and updateTopic take their maps the same way.
   */
  @Override public Call<JsonResponse> addReply(@Path("id") long topicId, @Body Map<String, RequestBody> reply) {
    return delegate.addReply(topicId, reply);
  }

  @Override public Observable<JsonResponse> deleteReply(@Path("id") long replyId) {
    return delegate.deleteReply(replyId);
  }

  @Override public Call<TopicResponse> addTopic(@Path("id") long gid, @Body Map<String, RequestBody> topic) {
    return delegate.addTopic(gid, topic);
  }

  @Override public Observable<JsonResponse> deleteTopic(@Path("id") long topicId) {
    return delegate.deleteTopic(topicId);
  }

  @Override public Observable<JsonResponse> upvoteGoods(String itemId, int siteId) {
    return delegate.upvoteGoods(itemId, siteId);
  }

  @Override public Observable<JsonResponse> createBrItem(String amazonTitle, String couponTitle) {
    return delegate.createBrItem(amazonTitle, couponTitle);
  }

  /**
   * The int action is forwarded unchanged as the bookmarked field. likeTopic and dislikeTopic send
   * theirs as liked and disliked.
   */
  @Override public Observable<JsonResponse> bookmark(@Path("topic_id") long topicId, @Field("bookmarked") int likeAction) {
    return delegate.bookmark(topicId, likeAction);
  }

  @Override public Observable<JsonResponse> likeTopic(@Path("topic_id") long topicId, @Field("liked") int likeAction) {
    return delegate.likeTopic(topicId, likeAction);
  }

  @Override public Observable<JsonResponse> dislikeTopic(@Path("topic_id") long topicId, @Field("disliked") int likeAction) {
    return delegate.dislikeTopic(topicId, likeAction);
  }

  @Override public Observable<JsonResponse> flagTopic(@Path("topic_id") long topicId, @Field("reason") String flagType, @Field("reason_comment") String reason) {
    return delegate.flagTopic(topicId, flagType, reason);
  }

  /**
   * topicId travels here as the topic_id form field and replyId fills the reply_id path slot.
   * flagReply below does the reverse, topic in the path and reply in a field, though both take the
   * arguments in the same order.
   */
  @Override public Observable<JsonResponse> likeReply(@Field("topic_id") long topicId, @Path("reply_id") long replyId, @Field("liked") int likeAction) {
    return delegate.likeReply(topicId, replyId, likeAction);
  }

  @Override public Observable<JsonResponse> dislikeReply(@Field("topic_id") long topicId, @Path("reply_id") long replyId, @Field("disliked") int likeAction) {
    return delegate.dislikeReply(topicId, replyId, likeAction);
  }

  @Override public Observable<JsonResponse> flagReply(@Path("topic_id") long topicId, @Field("reply_id") long replyId, @Field("reason") String flagType, @Field("reason_comment") String reason) {
    return delegate.flagReply(topicId, replyId, flagType, reason);
  }

  @Override public Call<JsonResponse> votePoll(@Path("topic_id") long topicId, @Field("vote_index") int voteIndex) {
    return delegate.votePoll(topicId, voteIndex);
  }

  @Override public Observable<JsonDataResponse<Author>> getUser(@Path("id") long userId) {
    return delegate.getUser(userId);
  }

  @Override public Observable<FeedsResponse> getUserSelfFeeds(@Query("offset") long offset) {
    return delegate.getUserSelfFeeds(offset);
  }

  @Override public Observable<FeedsResponse> getUserFeeds(@Path("id") long userId, @Query("offset") long offset) {
    return delegate.getUserFeeds(userId, offset);
  }

  @Override public Observable<FeedsResponse> getUserPopularTopics(@Path("id") long userId, @Query("offset") long offset) {
    return delegate.getUserPopularTopics(userId, offset);
  }

  /**
   * Each follow and block call takes a second String that is sent as the empty_stub field; the
   * proxy passes it through unchanged.
   */
  @Override public Observable<JsonResponse> unfollowUser(@Path("id") long userId, @Field("empty_stub") String empty) {
    return delegate.unfollowUser(userId, empty);
  }

  @Override public Observable<JsonResponse> followUser(@Path("id") long userId, @Field("empty_stub") String empty) {
    return delegate.followUser(userId, empty);
  }

  @Override public Observable<JsonResponse> reportUser(@Path("reported_uid") long userId, @Field("reason") String reason) {
    return delegate.reportUser(userId, reason);
  }

  @Override public Observable<JsonResponse> blockUser(@Path("id") long userId, @Field("empty_stub") String empty) {
    return delegate.blockUser(userId, empty);
  }

  @Override public Observable<JsonResponse> unblockUser(@Path("id") long userId, @Field("empty_stub") String empty) {
    return delegate.unblockUser(userId, empty);
  }

  @Override public Observable<UsersResponse> getBlockedUsers() {
    return delegate.getBlockedUsers();
  }

  @Override public Observable<JsonDataResponse<Boolean>> getBlockingStatus(@Path("id") long userId) {
    return delegate.getBlockingStatus(userId);
  }

  @Override public Observable<JsonDataResponse<Long[]>> getBlockedUserIds() {
    return delegate.getBlockedUserIds();
  }

  /**
   * The two image part names each close the name value and append a filename parameter, so those
   * parts are labelled backgroundImage.jpg and profileImage.jpg. All twelve arguments are
   * forwarded in the same order.
   */
  @Override public Observable<JsonResponse> updateBasicInfo(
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
      @Part("hide_from_web_community") RequestBody hiddenFromWebCommunity) {
    return delegate.updateBasicInfo(firstName, lastName, bio, locationStatus, websiteStatus,
        backgroundImage, profileImage, hidePosts, chatOff, signatureOn, discoverable, hiddenFromWebCommunity);
  }

  @Override public Observable<UsersResponse> getFollowers(@Path("id") long userId) {
    return delegate.getFollowers(userId);
  }

  @Override public Observable<UsersResponse> getFollowings(@Path("id") long userId) {
    return delegate.getFollowings(userId);
  }

  @Override public Observable<UsersResponse> getInviteFriends() {
    return delegate.getInviteFriends();
  }

  @Override public Observable<JsonResponse> inviteFriends(@Body GroupItemViewHolder.InviteFriendIdsBodyForRetrofit inviteFriendIdsBody) {
    return delegate.inviteFriends(inviteFriendIdsBody);
  }

  @Override public Observable<JsonDataResponse<Boolean>> isPremium(@Path("target_user_id") long targetUserId) {
    return delegate.isPremium(targetUserId);
  }

  @Override public Observable<FeedsResponse> getPremiumProfileLatestPosts(@Path("target_user_id") long targetUserId, @Query("offset") long offset) {
    return delegate.getPremiumProfileLatestPosts(targetUserId, offset);
  }

  @Override public Observable<FeedsResponse> getPremiumProfileTopPosts(@Path("target_user_id") long targetUserId) {
    return delegate.getPremiumProfileTopPosts(targetUserId);
  }

  @Override public Observable<UsersResponse> getRecommendedPeoples() {
    return delegate.getRecommendedPeoples();
  }

  @Override public Observable<ArticleResponse> getGlowArticle(@Path("reference_id") long referenceId) {
    return delegate.getGlowArticle(referenceId);
  }

  @Override public Observable<ArticleListResponse> getGlowArticleList() {
    return delegate.getGlowArticleList();
  }

  /**
   * The reply id fills the path, and replierId, topicSource and topicId go out as three query
   * values. As with the other Call methods, the Call is returned unexecuted.
   */
  @Override
  public Call<LinkingReplyResponse> getLinkingReply(@Path("id") long replyId,
      @Query("replier_uid") long replierId,
      @Query("topic_src") int topicSource,
      @Query("topic_id") long topicId) {
    return delegate.getLinkingReply(replyId, replierId, topicSource, topicId);
  }

  @Override public Observable<GroupCreationPrerequisite> prerequisiteGroupCreation() {
    return delegate.prerequisiteGroupCreation();
  }

  /**
   * Pages by the id of the last reply already loaded, sent as the last query, rather than by the
   * offset timestamp used by the topic and group listings.
   */
  @Override
  public Call<RepliesResponse> getSubReplies(@Path("id") long parentId, @Query("last") long lastReplyId) {
    return delegate.getSubReplies(parentId, lastReplyId);
  }

  /**
   * topicId fills the path and parentId goes out as the reply_to field next to the content text.
   */
  @Override
  public Call<JsonResponse> addSubReply(@Path("id") long topicId, @Field("reply_to") long parentId, @Field("content") String content) {
    return delegate.addSubReply(topicId, parentId, content);
  }

  @Override
  public Observable<WelcomeTopicIdResponse> getWelcomeTopicId() {
    return delegate.getWelcomeTopicId();
  }

  /**
   * groupId is a boxed Long, so a caller can pass null; the proxy forwards it as is.
   */
  @Override
  public Observable<UrlSummaryResponse> getUrlSummary(String url, Long groupId, String request) {
    return delegate.getUrlSummary(url, groupId, request);
  }

  @Override
  public Observable<TopicResponse> getRuleTopic() {
    return delegate.getRuleTopic();
  }

  /**
   * The signature goes out as a query value; the PackUpdates in the response carries a signature
   * of its own alongside the packs.
   */
  @Override
  public Call<PackListResponse> getPackInfo(@Query("signature") String signature) {
    return delegate.getPackInfo(signature);
  }

  @Override
  public Call<TopicResponse> updateTopic(@Path("id") long topicId, @Body Map<String, RequestBody> topicMap) {
    return delegate.updateTopic(topicId, topicMap);
  }
}
