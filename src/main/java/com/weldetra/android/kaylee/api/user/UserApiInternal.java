/*
 * Retrofit declarations for the account, onboarding, sync, home-screen and baby-registry
 * endpoints. A method that returns Call must be run by the caller with execute() or enqueue(),
 * while an Observable sends its request only when subscribed. Several paths are declared more than
 * once with different parameters or reply types, among them users/pull, users/push,
 * users/v2/update_onboarding, users/v3/signup_email and the two image-update paths, so the caller
 * must pick the variant whose reply type it parses. Form-encoded methods send their @Field values
 * as form pairs, and @Body methods send whatever body the caller builds.
 */
package com.weldetra.android.kaylee.api.user;

import com.weldetra.android.kaylee.api.base.NurtureDataResponse;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.data.AeroflowInfo;
import com.weldetra.android.kaylee.data.ClinicItem;
import com.weldetra.android.kaylee.data.HomeFeedResponse;
import com.weldetra.android.kaylee.model.Announce;
import com.weldetra.android.kaylee.model.BrItem;
import com.weldetra.android.kaylee.model.GlowPagesCardItem;
import com.weldetra.android.kaylee.model.SignUpUser;
import com.weldetra.android.kaylee.model.TaskInfo;
import com.weldetra.android.kaylee.model.User;
import com.weldetra.android.kaylee.sync.Puller;
import com.weldetra.android.kaylee.sync.Pusher;
import com.weldetra.android.kaylee.ui.babyregistry.Follow;
import com.weldetra.android.kaylee.ui.babyregistry.RecommendRegistryData;
import com.weldetra.android.kaylee.ui.babyregistry.RegistryData;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.trion.rest.JsonDictResponse;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.trion.widget.HomeAdsCard;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApiInternal {

    /**
     * ts, article_ts and checklist_ts are separate long query values, and the reply stays an
     * untyped dictionary, unlike the typed pull declared further down.
     */
    @GET("users/pull")
    Call<NurtureDictionaryResponse> _pull(
            @Query("ts") long ts,
            @Query("article_ts") long articleTs,
            @Query("checklist_ts") long checklistTs,
            @Query("sign") String sign);

    /**
     * The caller builds the whole JSON body; the typed push at the end of this interface uses the
     * same path but returns an Observable.
     */
    @POST("users/push")
    Call<NurtureDictionaryResponse> _push(@Body RequestBody requestBody);

    @POST("users/reset_password")
    Call<NurtureSingleObjectResponse<User>> _reset_password(@Body RequestBody requestBody);

     /*
     * APIs for SignUpUser.
     */
    @POST("users/v2/update_onboarding")
    Observable<NurtureSingleObjectResponse<SignUpUser>> _update_onboarding(@Body RequestBody requestBody);
    /**
     * Same path as _update_onboarding, but the Authorization header carries the token string
     * exactly as passed, and Retrofit omits the header when the token is null.
     */
    @POST("users/v2/update_onboarding")
    Observable<NurtureSingleObjectResponse<SignUpUser>> _update_onboarding_with_token(@Header("Authorization") String access_token, @Body RequestBody requestBody);

    /**
     * The escaped quotes in each part name add a filename attribute to that part's
     * Content-Disposition header, and Retrofit skips a null image argument, so only the non-null
     * parts are sent.
     */
    @Multipart
    @POST("users/update_basic_info")
    Call<NurtureSingleObjectResponse<User>> _updateBasicInfo(
            @Part("profile_image\";filename=\"default.jpg\"") TypedImage profile_image,
            @Part("background_image\";filename=\"default.jpg\"") TypedImage background_image,
            @Part("data") RequestBody requestBody);

    @Multipart
    @POST("users/update_profile_image")
    Observable<NurtureDictionaryResponse> _updateProfileImage(
            @Part("image\";filename=\"default.jpg\"") TypedImage image);

    @Multipart
    @POST("users/update_background_image")
    Observable<NurtureDictionaryResponse> _updateBackgroundImage(
            @Part("image\";filename=\"default.jpg\"") TypedImage image);

    @POST("users/remove_partner")
    Call<NurtureDictionaryResponse> _disconnectPartner(@Body Object object);

    @POST("users/partner/email")
    Observable<NurtureDictionaryResponse> _invitePartnerViaEmail(@Body RequestBody requestBody);

    /**
     * Declares no parameters, so the POST carries no fields of its own.
     */
    @POST("users/v3/change_password")
    Observable<JsonDictResponse<JsonObject>> _update_password();

    /**
     * Form-encoded with only the email; _checkEmailExistedWithPWD posts to the same path with a
     * password field as well.
     */
    @FormUrlEncoded
    @POST("users/v3/signup_email")
    Observable<JsonDictResponse<JsonObject>> _checkEmailExisted(@Field("email") String email);

    /**
     * The ads id travels in the X-Ads-id header, not the body, and Retrofit leaves the header out
     * when the id is null.
     */
    @POST("users/v2/signup")
    Observable<JsonDictResponse<JsonObject>> _signup(
            @Header("X-Ads-id") String ads_id,
            @Body RequestBody requestBody);

    @POST("users/v3/signin")
    Observable<JsonDictResponse<JsonObject>> _signin(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("users/v3/signup_email")
    Observable<JsonDictResponse<JsonObject>> _checkEmailExistedWithPWD(@Field("email")String email, @Field("password")String password);

    /**
     * Posts the email and password to users/v3/update_email, whatever its name suggests.
     */
    @FormUrlEncoded
    @POST("users/v3/update_email")
    Observable<JsonDictResponse<JsonObject>> _checkEmail(@Field("email")String email, @Field("password")String password);

    @POST("users/v3/signin/token")
    Observable<JsonDictResponse<JsonObject>> _token_signin(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("users/v3/delete_account")
    Observable<JsonDictResponse<JsonObject>> _deleteAccount(@Field("password") String password);

    @POST("users/v3/recover_password")
    Observable<JsonDictResponse<JsonObject>> _recover_password(@Body RequestBody requestBody);

    @POST("users/get_all_clinics")
    Observable<NurtureListResponse<ClinicItem>> _get_all_clinic_data();

    @POST("users/pregnancy/add")
    Observable<NurtureDictionaryResponse> _create_pregnancy(@Body RequestBody requestBody);

    @GET("users/aeroflow")
    Observable<NurtureDataResponse<AeroflowInfo>> _get_aeroflow_info();

    /**
     * Dates travel as strings the caller builds, and is_postpartum is an int, so callers convert a
     * boolean to 1 or 0.
     */
    @GET("users/home_feed_v3")
    Observable<NurtureDataResponse<HomeFeedResponse>> _get_home_feed(
            @Query("date") String date,
            @Query("day") int day,
            @Query("is_postpartum") int isPostpartum,
            @Query("today") String today,
            @Query("app_open_day") int appOpenDay);

    /**
     * Shares the update_background_image path with the multipart upload but posts a plain body
     * object instead of an image part.
     */
    @POST("users/update_background_image")
    Observable<NurtureDictionaryResponse> _cleanBackgroundImage(@Body Object requestBody);

    /**
     * Shares the update_profile_image path with _updateProfileImage but sends no image part and no
     * parameters.
     */
    @POST("users/update_profile_image")
    Call<NurtureDictionaryResponse> _cleanProfileImage();

    @Multipart
    @POST("users/upload_medical_image")
    Observable<NurtureDictionaryResponse> _uploadMedicalImage(
            @Part("image\";filename=\"default.jpg\"") TypedImage image,
            @Part("date") RequestBody date,
            @Part("data_key") RequestBody data_key);

    /**
     * Each map key becomes a part name and each value its body, so callers can vary the number of
     * image parts in each request.
     */
    @Multipart
    @POST("users/share_story")
    Call<NurtureDictionaryResponse> _shareStory(@PartMap Map<String, RequestBody> partMap);

    @FormUrlEncoded
    @POST("users/verify_email")
    Observable<NurtureDictionaryResponse> verifyEmail(@Field("empty_stub") String empty_stub);

    @FormUrlEncoded
    @POST("users/log_deep_link")
    Call<NurtureDictionaryResponse> logDeepLink(@Field("link") String link);

    @POST("users/register_gcm_token")
    Observable<JsonResponse> registerGcmToken(@Body JsonObject body);

    @FormUrlEncoded
    @POST("users/protection_mode")
    Observable<JsonResponse> updateDataProtectionMode(@Field("protection_mode") int protectionMode);

    @FormUrlEncoded
    @POST("users/server_redirect")
    Observable<NurtureDataResponse<String>> getServerRedirect(@Field("redirect_type") String redirect_type);

    @POST("users/export")
    Call<NurtureDictionaryResponse> _exportPDF(@Body RequestBody requestBody);

    @GET("users/notification/unread_count")
    Observable<NurtureDataResponse<JsonObject>> notificationUnreadCount();

    @GET("users/home_announcement")
    Observable<NurtureDataResponse<Announce>> getAnnouncement(@Query("date") String date);

    @GET("users/home_premium_prompt")
    Observable<NurtureDataResponse<HomeAdsCard.HomeAds>> homePremiumPrompt();

    @FormUrlEncoded
    @POST("users/dismiss_baby_registries")
    Observable<JsonResponse> dismissBabyRegistries(@Field("registered") int registered);

    @GET("users/baby_registries")
    Observable<NurtureDataResponse<RegistryData>> getBabyRegistries(@Query("force_type") int force_type);

    @GET("users/get_user_created_baby_registries")
    Observable<NurtureListResponse<Integer>> getCreatedBabyRegistries();

    /**
     * created is form-encoded as the text true or false.
     */
    @FormUrlEncoded
    @POST("users/save_user_created_baby_registry_status")
    Observable<JsonResponse> saveCreatedBabyRegistries(
            @Field("channel_type") int channel_type,
            @Field("created") boolean created);

    @GET("users/recommend_baby_registries")
    Observable<NurtureListResponse<RecommendRegistryData>> getRecommendBabyRegistries();

    @GET("users/home_glow_pages_card")
    Observable<NurtureDataResponse<GlowPagesCardItem>> getGPCardItem();

    /**
     * event_type is chosen by the caller; UserClient.logGoodsImpression always passes
     * "impression".
     */
    @FormUrlEncoded
    @POST("baby_registry/ad_event")
    Observable<JsonResponse> logBREntryCardImp(@Field("goods_uuid") String goods_uuid,
                                               @Field("placement") String placement,
                                               @Field("event_type") String eventType);

    /**
     * All three uuids are form fields, and the reply is parsed into a single BrItem.
     */
    @FormUrlEncoded
    @POST("baby_registry/create_br_item")
    Observable<NurtureSingleObjectResponse<BrItem>> createBrItem(
            @Field("br_uuid") String br_uuid,
            @Field("goods_uuid") String goods_uuid,
            @Field("goods_item_uuid") String goods_item_uuid
    );

    @GET("baby_registry/is_br_active")
    Observable<JsonDictResponse<JsonObject>> isBrActive(@Query("br_uuid") String br_uuid);

    /**
     * A GET even though it records a vote: both ids travel in the query string, with the option id
     * sent under the name choice_id.
     */
    @GET("users/vote_fake_poll")
    Observable<JsonResponse> voteFakePoll(@Query("fake_poll_id") String fake_poll_id,
                                          @Query("choice_id") String option_id);

    @FormUrlEncoded
    @POST("babyreg/log_sign_up_registry_click")
    Observable<JsonResponse> logSignupRegistryClick(
            @Field("channel_type") int channel_type);

    /**
     * The token is sent as a form field, not as an Authorization header.
     */
    @FormUrlEncoded
    @POST("users/signup_with_google_token")
    Observable<NurtureDataResponse<JsonObject>> signupWithGoogleToken(
            @Field("token") String token
    );

    @GET("users/abtest")
    Observable<NurtureDataResponse<JsonObject>> onboardingLGPTest();

    @FormUrlEncoded
    @POST("users/user_br_intent")
    Observable<JsonDictResponse<JsonObject>> setUserBrIntent(@Field("br_intent") String br_intent);

    /**
     * The id is substituted into the path, so id 42 requests users/task/42.
     */
    @GET("users/task/{id}")
    Observable<NurtureSingleObjectResponse<TaskInfo>> getTask(@Path("id") long id);

    @FormUrlEncoded
    @POST("babyreg/get_follow_page_info")
    Observable<NurtureSingleObjectResponse<Follow>> getFollowPageInfo(@Field("channel_type") int channelType);

    @FormUrlEncoded
    @POST("users/log_baby_registry_card")
    Observable<JsonResponse> logBabyRegistryCardAction(@Field("card_id") int card_id,
                                                      @Field("action") int action);

    @POST("users/rating/dismiss")
    Call<NurtureDictionaryResponse> dismissRatingPrompt(@Body RequestBody requestBody);

    /**
     * insight_type is a long and like is a boolean, and both are form-encoded as text, for example
     * 3 and true.
     */
    @FormUrlEncoded
    @POST("users/insight/like")
    Call<NurtureDictionaryResponse> likeInsight(@Field("insight_type") long insight_type,
                                                @Field("like") boolean like);

    @FormUrlEncoded
    @POST("forum/daily_topic")
    Observable<NurtureSingleObjectResponse<Topic>> getDailyTopic(@Field("topic_id") long topicId);

    /**
     * Typed variant of _pull on the same path: it adds support_postpartum, sent as true or false,
     * and parses the reply into Puller.Response.
     */
    @GET("users/pull")
    Call<NurtureSingleObjectResponse<Puller.Response>> pull(
            @Query("ts") long timestamp,
            @Query("article_ts") long article_ts,
            @Query("checklist_ts") long checklist_ts,
            @Query("sign") String sign,
            @Query("support_postpartum") boolean support_postpartum);

    /**
     * Takes the same parameters as pull but calls users/stripped_pull, and parses the reply into
     * the same Puller.Response type.
     */
    @GET("users/stripped_pull")
    Call<NurtureSingleObjectResponse<Puller.Response>> strippedPull(
            @Query("ts") long ts,
            @Query("article_ts") long article_ts,
            @Query("checklist_ts") long checklist_ts,
            @Query("sign") String sign,
            @Query("support_postpartum") boolean support_postpartum);

    /**
     * Observable counterpart of _push on users/push, with the reply parsed into Pusher.Response.
     */
    @POST("users/push")
    Observable<NurtureSingleObjectResponse<Pusher.Response>> push(@Body RequestBody requestBody);
}
