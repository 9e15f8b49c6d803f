/*
 * Retrofit callback base that sends each outcome to onSuccess or onError and posts an APIFailEvent
 * on the Train bus when a call fails. Transport failures and non-2xx replies post the event here.
 * For a 2xx body with a nonzero rc, checkRc posts it and onError is called. Successful dictionary
 * responses are deserialized with objectClasses before onSuccess runs.
 */
package com.weldetra.android.kaylee.api.base;

import com.weldetra.android.kaylee.event.APIFailEvent;
import com.weldetra.android.trion.base.Train;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public abstract class BaseCallback<T extends NurtureBaseResponse>
    implements Callback<T> {
  /**
   * Key-to-class map handed to NurtureDictionaryResponse.deserialize; null leaves objectMapping
   * unset.
   */
  public HashMap objectClasses;

  public boolean shouldShowError() {
    return false;
  }

  public abstract void onSuccess(T response, Response data);

  public abstract void onError(Throwable error);

  // Called when the request failed without a response.
  @Override
  public final void onFailure(Call<T> call, final Throwable error) {
    onError(error);
    Train.getInstance().postEvent(new APIFailEvent(0, error, shouldShowError()));
  }

  @Override
  public final void onResponse(Call<T> call, Response<T> response) {
    if (response == null) {
      handleError(0, new Exception("null response"));
      return;
    }

    if (!response.isSuccessful()) {
      Converter<ResponseBody, ApiError> errorConverter =
          ServerErrorHandler.retrofit.responseBodyConverter(ApiError.class, new Annotation[0]);
      ApiError error;
      try {
        error = errorConverter.convert(response.errorBody());
      } catch (IOException e) {
        // An unreadable body gives an empty ApiError, so the code is 0 and the message empty.
        error = new ApiError();
      }
      if (error != null) {
        handleError(error.getRc(), new Exception(error.getErrorMsg()));
      } else {
        handleError(0, new Exception());
      }
      return;
    }

    NurtureBaseResponse res = response.body();
    res.checkRc(shouldShowError());
    if (res.getRc() != 0) {
      onError(new Exception(res.getMessage()));
    } else {
      if (res instanceof NurtureDictionaryResponse) {
        ((NurtureDictionaryResponse) res).deserialize(objectClasses);
      }
      onSuccess((T) res, response);
    }
  }

  public final void handleError(int errorCode, Exception exception) {
    onError(exception);
    Train.getInstance().postEvent(new APIFailEvent(errorCode, exception, shouldShowError()));
  }
}
