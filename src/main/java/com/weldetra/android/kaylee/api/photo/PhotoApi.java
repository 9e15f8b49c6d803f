/*
 * Retrofit declarations for adding, updating and deleting photos and for creating a timelapse.
 * Each returns an RxJava Observable that sends its request only when subscribed.
 */
package com.weldetra.android.kaylee.api.photo;

import androidx.annotation.Nullable;

import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.prime.mime.TypedImage;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface PhotoApi {

  /**
   * The escaped quotes in the part name add filename="timelapse.jpg" to the image part's
   * Content-Disposition header, so the image is sent as a file upload.
   */
  @Multipart
  @POST("photo/add")
  Observable<NurtureSingleObjectResponse<Photo>> addPhotoOb(
      @Part("caption") RequestBody caption,
      @Part("date") RequestBody date,
      @Part("image\";filename=\"timelapse.jpg\"") TypedImage image);

  @FormUrlEncoded
  @POST("photo/delete")
  Observable<NurtureBaseResponse> deletePhotosOb(@Field("photo_id") String photoId);

  /**
   * Retrofit skips a null part value, so an update without a new image sends only the id, caption
   * and date parts.
   */
  @Multipart
  @POST("photo/update")
  Observable<NurtureSingleObjectResponse<Photo>> updatePhotoOb(
      @Part("photo_id") RequestBody id,
      @Part("caption") RequestBody caption,
      @Part("date") RequestBody dateUtc,
      @Part("image\";filename=\"timelapse.jpg\"") @Nullable TypedImage image);

  @FormUrlEncoded @POST("timelapse/create")
  Observable<NurtureSingleObjectResponse<Timelapse>> createTimelapseOb(@Field("pregnancy_id") String uuid);
}
