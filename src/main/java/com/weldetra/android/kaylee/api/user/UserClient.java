/*
 * Adapts UserApiInternal for the rest of the app. Each method gets a fresh API instance from the
 * injected provider and turns plain Java arguments into the JSON, form, query or multipart shape
 * the endpoint expects. It then either returns Retrofit's Observable untouched or starts the
 * request itself. Observable results do nothing until subscribed and leave the result-code check
 * to the subscriber. Methods that take a Callback enqueue the call at once, and logDeepLink2 runs
 * its call synchronously on a new thread. JSON bodies are assembled with APIParameter.Builder and
 * turned into a request body by toRequestBody.
 */
package com.weldetra.android.kaylee.api.user;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.weldetra.android.kaylee.api.base.APIParameter;
import com.weldetra.android.kaylee.api.base.NurtureDataResponse;
import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.api.base.NurtureListResponse;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.data.AeroflowInfo;
import com.weldetra.android.kaylee.data.HomeFeedResponse;
import com.weldetra.android.kaylee.model.BrItem;
import com.weldetra.android.kaylee.model.SignUpUser;
import com.weldetra.android.kaylee.ui.babyregistry.RegistryData;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.android.trion.rest.JsonDictResponse;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.trion.utils.RequestUtils;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Callback;

import rx.Observable;

import timber.log.Timber;

public class UserClient {

    /**
     * Resolved on every call rather than once, so each request uses whatever instance the provider
     * supplies at that moment.
     */
    public final Provider<UserApiInternal> apiProvider;
    /**
     * Used only by Picasso.with when image parts are built.
     */
    public final Context context;

    public UserClient(final Context context,
               final Provider<UserApiInternal> userApiInternalProvider) {
        this.context = context;
        this.apiProvider = userApiInternalProvider;
    }

    /**
     * The response is discarded, and only an IOException is caught and logged; other exceptions
     * are not caught here and never reach the caller.
     */
    public final void logDeepLink2(final String link) {
        (new Thread(new Runnable() {
            public final void run() {
                try {
                    // execute() blocks until the reply arrives, so running it on the new thread
                    // keeps the calling thread free.
                    apiProvider.get().logDeepLink(link).execute();
                } catch (IOException e) {
                    Timber.Forest.e(e, "logDeepLink failed: %s", new Object[]{e.getMessage()});
                }
            }
        })).start();
    }

    /** Uploads a medical-log photo (sent at most 2048 px) for a date and data key. */
    public final Observable<NurtureDictionaryResponse> uploadMedicalImage(final Uri imageUri, final String date, final String dataKey) {
        TypedImage image = new TypedImage(Picasso.with(context), imageUri.toString(), 2048);
        return apiProvider.get()._uploadMedicalImage(image, RequestUtils.createTextBody(date), RequestUtils.createTextBody(dataKey));
    }

    public final Observable<JsonDictResponse<JsonObject>> deleteAccount(final String password) {
        return apiProvider.get()._deleteAccount(password);
    }

    /**
     * The argument only fills the stub field that the form-encoded endpoint requires.
     */
    public final Observable<NurtureDictionaryResponse> verifyEmail(final String emptyStub) {
        return apiProvider.get().verifyEmail(emptyStub);
    }

    /** Changes the account email; the password confirms it. */
    public final Observable<JsonDictResponse<JsonObject>> checkEmail(final String email, final String password) {
        return apiProvider.get()._checkEmail(email, password);
    }

    public final Observable<JsonResponse> logBabyRegistryCardAction2(int cardId, int action) {
        return apiProvider.get().logBabyRegistryCardAction(cardId, action);
    }

    public final Observable<JsonDictResponse<JsonObject>> updatePassword() {
        return apiProvider.get()._update_password();
    }

    /**
     * Sends one JSON body with email and password keys; the caller subscribes and inspects the
     * JsonDictResponse itself.
     */
    public final Observable<JsonDictResponse<JsonObject>> signin(final String email, final String password) {
        UserApiInternal api = apiProvider.get();
        APIParameter.Builder builder = new APIParameter.Builder();
        builder.putString("email", email);
        builder.putString("password", password);
        return api._signin(new APIParameter(builder).toRequestBody());
    }

    /**
     * The userinfo map is nested under "userinfo", next to the token string, in one JSON body.
     */
    public final Observable<JsonDictResponse<JsonObject>> tokenSignin(HashMap<String, Object> userinfo, String token) {
        UserApiInternal api = apiProvider.get();
        APIParameter.Builder builder = new APIParameter.Builder();
        builder.putMap("userinfo", userinfo);
        builder.putString("token", token);
        return api._token_signin(new APIParameter(builder).toRequestBody());
    }

    /**
     * Returns a raw Observable: the ads id goes into the X-Ads-id header and the user parameters
     * become the nested userinfo object.
     */
    public final Observable signup(final String ads_id,
                             final HashMap user_parameters) {
        UserApiInternal api = apiProvider.get();
        APIParameter.Builder builder = new APIParameter.Builder();
        builder.putMap("userinfo", user_parameters);
        return api._signup(ads_id, new APIParameter(builder).toRequestBody());
    }

    public final Observable<NurtureSingleObjectResponse<SignUpUser>> updateOnboarding(

            final Map<String, Object> userinfo, final Map<String, Object> onboardinginfo) {
        UserApiInternal api = apiProvider.get();
        APIParameter.Builder builder = new APIParameter.Builder();
        builder.putMap("userinfo", userinfo);
        builder.putMap("onboardinginfo", onboardinginfo);
        return api._update_onboarding(new APIParameter(builder).toRequestBody());
    }

    public final Observable<NurtureSingleObjectResponse<SignUpUser>> updateOnboardingWithToken(final String access_token,
                                                                                                final Map<String, Object> onboardinginfo) {
        UserApiInternal api = apiProvider.get();
        APIParameter.Builder builder = new APIParameter.Builder();
        // An empty userinfo map is still added, so the body always has both the userinfo and
        // onboardinginfo keys, as updateOnboarding sends them.
        builder.putMap("userinfo", new HashMap<String, Object>());
        builder.putMap("onboardinginfo", onboardinginfo);
        // The token goes into the Authorization header verbatim; no scheme prefix is added here.
        return api._update_onboarding_with_token(access_token, new APIParameter(builder).toRequestBody());
    }

    public final Observable<NurtureDictionaryResponse> updateProfileImage(@Nullable final String filename) {
        if (filename == null) {
            return apiProvider.get()._updateProfileImage(null);
        } else {
            TypedImage image = new TypedImage(Picasso.with(context), filename, 1024);
            return apiProvider.get()._updateProfileImage(image);
        }
    }

    /**
     * Ids of the registries the user created (users/get_user_created_baby_registries).
     */
    public final Observable<NurtureListResponse<Integer>> fetchRegistryIds() {
        return apiProvider.get().getCreatedBabyRegistries();
    }

    public final Observable<NurtureDataResponse<RegistryData>> fetchRegistryData(int forceType) {
        return apiProvider.get().getBabyRegistries(forceType);
    }

    /**
     * The home announcement bar's announcement for a day (users/home_announcement).
     */
    public final Observable<NurtureDataResponse<com.weldetra.android.kaylee.model.Announce>> getAnnouncement(SimpleDate date) {
        return apiProvider.get().getAnnouncement(date.toString());
    }

    public final Observable<JsonDictResponse<JsonObject>> isBrActive2(String brUuid) {
        return apiProvider.get().isBrActive(brUuid);
    }

    /**
     * users/home_feed_v3 for one day; today is always the device's current date.
     */
    public final Observable<NurtureDataResponse<HomeFeedResponse>> getHomeFeed(SimpleDate date,
            int day, boolean isPostpartum, int appOpenDay) {
        // isPostpartum becomes 1 or 0 because the endpoint's query takes an int, and both dates
        // are sent through SimpleDate.toString.
        return apiProvider.get()._get_home_feed(date.toString(), day, isPostpartum ? 1 : 0,
                SimpleDate.now().toString(), appOpenDay);
    }

    public final Observable<NurtureDataResponse<AeroflowInfo>> getAeroflowInfo() {
        return apiProvider.get()._get_aeroflow_info();
    }

    public final Observable<NurtureSingleObjectResponse<BrItem>> createBrItem(String brUuid,
            String goodsUuid, String goodsItemUuid) {
        return apiProvider.get().createBrItem(brUuid, goodsUuid, goodsItemUuid);
    }

    public final Observable<JsonResponse> logGoodsImpression(String goodsUuid, String placement) {
        // event_type is fixed to "impression", so this method cannot log any other kind of event.
        return apiProvider.get().logBREntryCardImp(goodsUuid, placement, "impression");
    }

    /**
     * users/export: the logs from startDate to endDate (all logs when null) as a PDF mailed to
     * email, weights in unit ("KG" or "LB").
     */
    public final void exportPdf(String email, String unit, SimpleDate startDate, SimpleDate endDate,
            Callback<NurtureDictionaryResponse> callback) {
        APIParameter.Builder builder = new APIParameter.Builder();
        builder.putString("email", email);
        builder.putString("unit", unit);
        // The Me tab and the status screens pass no dates: the whole log.
        if (startDate != null) builder.putString("start_date", startDate.toString());
        if (endDate != null) builder.putString("end_date", endDate.toString());
        // enqueue returns at once, and the callback receives the reply or the failure later.
        apiProvider.get()._exportPDF(new APIParameter(builder).toRequestBody()).enqueue(callback);
    }

    /**
     * users/share_story as multipart parts: the pregnancy id, the text, the anonymous flag ("1" or
     * "0") and each image (a uri string) resized like the profile image.
     */
    public final void shareStory(String pregnancyId, String content, boolean anonymous,
            String[] images, Callback<NurtureDictionaryResponse> callback) {
        MediaType text = MediaType.parse("text/plain; charset=utf-8");
        Map<String, RequestBody> parts = new HashMap<>();
        parts.put("pregnancy_id", RequestBody.create(text, pregnancyId));
        // A null content is sent as an empty string rather than left out.
        parts.put("content", RequestBody.create(text, content == null ? "" : content));
        parts.put("anonymous", RequestBody.create(text, anonymous ? "1" : "0"));
        if (images != null) {
            // For i = 0 the key is image0";filename="image0.jpg with no closing quote because
            // Retrofit wraps the key in quotes itself, which gives
            // name="image0";filename="image0.jpg" in the header. A null images array sends no
            // image parts.
            for (int i = 0; i < images.length; i++) {
                parts.put("image" + i + "\";filename=\"image" + i + ".jpg",
                        new TypedImage(Picasso.with(context), images[i], 1024));
            }
        }
        // The parts come from a HashMap, so their order in the request is unspecified.
        apiProvider.get()._shareStory(parts).enqueue(callback);
    }

    /**
     * users/rating/dismiss with the path the rating card ended on.
     */
    public final void dismissRating(int endedPath, Callback<NurtureDictionaryResponse> callback) {
        APIParameter.Builder builder = new APIParameter.Builder();
        try {
            // The key is written straight into the builder's JSON object, so JSONException must be
            // handled here; on failure the trace is printed and the request is still sent.
            builder.json.put("ended_path", endedPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiProvider.get().dismissRatingPrompt(new APIParameter(builder).toRequestBody()).enqueue(callback);
    }

}
