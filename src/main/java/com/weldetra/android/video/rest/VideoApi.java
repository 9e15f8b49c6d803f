/*
 * Retrofit service description for the forum video endpoints: Retrofit builds the implementation,
 * each method maps to one HTTP request, and each result is an RxJava 1 Observable. A call adapter
 * for rx.Observable must therefore be registered, and the request goes out only when the
 * Observable is subscribed. Paths are relative to the base URL of the Retrofit instance.
 */
package com.weldetra.android.video.rest;

import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.video.dailymotion.DailyMotionVideoResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface VideoApi {
    /**
     * Multipart upload: the unnamed file part must carry its own form-data name, and the remaining
     * arguments become named parts.
     */
    @Multipart
    @POST("forum/video/topic")
    Observable<JsonResponse> createVideoTopic(@Part MultipartBody.Part part, @Part("title") String title,
                                              @Part("group_id") String groupId, @Part("warning") int warning,
                                              @Part("anonymous") int anonymous, @Part("video_url") String videoUrl,
                                              @Part("tags") String tags,
                                              @Part("video_length") long videoLength);

    @DELETE("forum/topic/{topicId}")
    Observable<JsonDataResponse<JsonObject>> delete(@Path("topicId") long topicId);

    /**
     * Path variable only; no form fields or body parameters are declared, as with unfollow.
     */
    @POST("forum/user/{targetUserId}/follow")
    Observable<JsonDataResponse<JsonObject>> follow(@Path("targetUserId") long targetUserId);

    @GET("forum/video/hot_tags")
    Observable<JsonDataResponse<List<HotTopic>>> getHotTopics();

    @FormUrlEncoded
    @POST("forum/video/upload_url")
    Observable<JsonDataResponse<UploadPath>> getUploadUrl(@Field("content_type") String contentType);

    @GET("forum/video/channels")
    Observable<JsonDataResponse<ChannelSectionResponse>> getVideoChannels();

    @GET("forum/video/contests/v2")
    Observable<JsonDataResponse<ContestResult>> getVideoContests();

    @GET("forum/video/groups")
    Observable<JsonDataResponse<List<GroupSection>>> getVideoGroups();

    /**
     * Returns the JsonDataResponse from the prime.community package, written out in full because
     * the simple name already refers to the trion.rest type imported above.
     */
    @GET("forum/dailymotion/videos")
    Observable<com.weldetra.android.prime.community.rest.JsonDataResponse<DailyMotionVideoResponse>> getVlogsByPage(
            @Query("playlist_id") String playlistId, @Query("page") int page,
            @Query("anchor_video_id") String anchorVideoId, @Query("owner_id") String ownerId);

    /**
     * All ids travel as one query string; the reply maps Long keys to topics.
     */
    @GET("forum/videos/ids")
    Observable<JsonDataResponse<Map<Long, VideoTopic>>> loadVideoByIds(
            @Query("video_ids") String videoIds);

    /**
     * Overloaded with the next method by parameter count; a null tag or topicId is left out of the
     * URL, because Retrofit skips null query values.
     */
    @GET("forum/videos")
    Observable<JsonDataResponse<ArrayList<VideoTopic>>> loadVideos(@Query("tag") String tag,
                                                                   @Query("topic_id") Long topicId);

    /**
     * Same path, but also sends tags and expects a VideosResultV2 instead of a bare list.
     */
    @GET("forum/videos")
    Observable<JsonDataResponse<VideosResultV2>> loadVideos(@Query("tag") String tag,
                                                            @Query("tags") String tags,
                                                            @Query("topic_id") Long topicId);

    @FormUrlEncoded
    @POST("forum/topic/{topicId}/flag")
    Observable<JsonDataResponse<JsonObject>> report(@Path("topicId") long topicId,
                                                    @Field("reason") String reason);

    /**
     * liked is sent as an int form field, not a boolean.
     */
    @FormUrlEncoded
    @POST("forum/topic/{topicId}/like")
    Observable<JsonDataResponse<JsonObject>> setLiked(@Path("topicId") long topicId,
                                                      @Field("liked") int liked);

    @POST("forum/user/{targetUserId}/unfollow")
    Observable<JsonDataResponse<JsonObject>> unfollow(@Path("targetUserId") long targetUserId);

    @FormUrlEncoded
    @POST("forum/video/view")
    Observable<JsonDataResponse<JSONObject>> userViewVideo(@Field("topic_id") long topicId,
                                                           @Field("view_rate") int viewRate);
}
