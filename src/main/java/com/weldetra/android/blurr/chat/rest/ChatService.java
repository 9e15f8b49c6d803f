package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.mime.TypedImage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The private-chat API on the forum server (paths relative to the forum base URL): contacts,
 * chat requests, reports, image upload and lookup, and the Layer identity token exchange.
 */
public interface ChatService {
  @FormUrlEncoded
  @POST("chat/layer_token")
  Observable<LayerTokenResponse> exchangeLayerToken(@Field("nonce") String nonce);

  @GET("chat/contacts")
  Observable<ConversationsResponse> getContacts();

  @GET("chat/availability")
  Observable<ConversationsResponse> checkAvailability(@Query("tgt_user_id") long targetUserId);

  @FormUrlEncoded
  @POST("chat/request")
  Observable<CreateChatReponse> createRoom(@Field("tgt_user_id") long targetUserId);

  @FormUrlEncoded
  @POST("chat/request/accept")
  Observable<JsonResponse> acceptRequest(@Field("room_id") String roomId, @Field("tgt_user_id") long targetUserId);

  @FormUrlEncoded
  @POST("chat/contact/add")
  Observable<JsonResponse> addContact(@Field("tgt_user_id") long targetUserId);

  @FormUrlEncoded
  @POST("chat/contact/remove")
  Observable<JsonResponse> removeContact(@Field("tgt_user_id") String targetUserId);

  @FormUrlEncoded
  @POST("chat/report")
  Observable<JsonResponse> reportChatUser(@Field("tgt_user_id") long targetUserId, @Field("reason") String reason);

  /**
   * The part name closes the name quote early and appends a filename, marking the part as a file.
   */
  @Multipart
  @POST("chat/image/upload")
  Observable<UploadImageResponse> uploadImage(@Part("image\"; filename=\"image.jpg\"") TypedImage image);

  @GET("chat/image")
  Observable<GetImageResponse> getImageUrl(@Query("path") String s3Path);
}
