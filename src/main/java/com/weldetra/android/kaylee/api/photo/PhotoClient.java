/*
 * Wraps PhotoApi calls in RxJava pipelines. Each method turns its arguments into text parts or a
 * JSON id array, gets a fresh PhotoApi from the provider, and maps the reply through
 * checkResponse, so a non-zero result code becomes onError instead of a value. On success the
 * emitted value is either the server's returned object or the caller's own input handed back. No
 * constructor sets the public apiProvider and context fields, so they must be assigned before the
 * first call.
 */
package com.weldetra.android.kaylee.api.photo;

import android.content.Context;
import android.net.Uri;

import com.weldetra.android.kaylee.api.base.NurtureBaseResponse;
import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.model.Photo;
import com.weldetra.android.prime.mime.TypedImage;
import com.weldetra.android.trion.utils.RequestUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Provider;

import okhttp3.RequestBody;

import rx.Observable;
import rx.exceptions.OnErrorThrowable;
import rx.functions.Func1;

public class PhotoClient {

  public Provider<PhotoApi> apiProvider;

  public Context context;

  public final Observable addPhoto(long date, Uri imageUri, String caption) {
    RequestBody captionParam = RequestUtils.createTextBody(caption);
    RequestBody dateParam = RequestUtils.createTextBody(String.valueOf(date));
    // context must already be set here because Picasso.with uses it, and the image is built from
    // the uri's string form.
    TypedImage image = new TypedImage(Picasso.with(context), imageUri.toString(), 768);
    return apiProvider.get().addPhotoOb(captionParam, dateParam, image)
        .map(new Func1<NurtureSingleObjectResponse<Photo>, Photo>() {
          @Override
          public Photo call(NurtureSingleObjectResponse<Photo> res) {
            // Throwing inside map ends the Observable with onError, so subscribers never receive a
            // Photo for a failed upload.
            PhotoClient.checkResponse(PhotoClient.this, res);
            return res.getObject();
          }
        });
  }

  public final Observable updatePhoto(final Photo photo) {
    RequestBody id = RequestUtils.createTextBody(String.valueOf(photo.getId()));
    RequestBody caption = RequestUtils.createTextBody(photo.getCaption());
    // The date goes out as its decimal string; for example, 1234 becomes "1234".
    RequestBody date = RequestUtils.createTextBody(String.valueOf(photo.getDate()));
    return apiProvider.get().updatePhotoOb(id, caption, date, null)
        .map(new Func1<NurtureSingleObjectResponse<Photo>, Photo>() {
          @Override
          public Photo call(NurtureSingleObjectResponse<Photo> res) {
            PhotoClient.checkResponse(PhotoClient.this, res);
            return res.getObject();
          }
        });
  }

  public final Observable<Photo> deletePhoto(final Photo photo) {
    // Even a single id is wrapped in an array, so id 42 is sent as the form value "[42]", the same
    // shape deletePhotos uses.
    long[] photos = { photo.getId() };
    final Gson gson = new Gson();
    return apiProvider.get().deletePhotosOb(gson.toJson(photos))
        .map(new Func1<NurtureBaseResponse, Photo>() {
          @Override
          public Photo call(NurtureBaseResponse res) {
            PhotoClient.checkResponse(PhotoClient.this, res);
            // The reply carries no photo, so the caller's own instance is emitted once the result
            // code passes.
            return photo;
          }
        });
  }

  public final Observable<List<Photo>> deletePhotos(final List<Photo> photos) {
    long[] photosToDelete = new long[photos.size()];
    int i = 0;
    // Ids are copied in list order: photos with ids 3 and 5 give the field "[3,5]", and an empty
    // list sends "[]".
    for (Photo photo : photos) { photosToDelete[i++] = photo.getId(); }
    final Gson gson = new Gson();
    return apiProvider.get().deletePhotosOb(gson.toJson(photosToDelete))
        .map(new Func1<NurtureBaseResponse, List<Photo>>() {
          @Override
          public List<Photo> call(NurtureBaseResponse res) {
            PhotoClient.checkResponse(PhotoClient.this, res);
            // Emits the same list instance that was passed in, not a copy.
            return photos;
          }
        });
  }

  public final Observable<Timelapse> createTimelapse(String uuid) {
    // The uuid argument is sent as the pregnancy_id form field.
    return apiProvider.get().createTimelapseOb(uuid)
       .map(new Func1<NurtureSingleObjectResponse<Timelapse>, Timelapse>() {
         @Override
         public Timelapse call(NurtureSingleObjectResponse<Timelapse> res) {
           PhotoClient.checkResponse(PhotoClient.this, res);
           return res.getObject();
         }
       });
  }

  // Fails the stream when the server answers with a non-zero result code.
  public static void checkResponse(PhotoClient client, NurtureBaseResponse res) {
    int rc = res.getRc();
    String msg = res.getMessage();

    if (rc != 0) {
      // The message is optional: with rc 5 and no message, the error text reads "rc is 5. Msg is
      // none".
      throw OnErrorThrowable.from(new Exception("rc is " + rc + ". Msg is " + (msg == null ? "none": msg)));
    }
  }
}
