package com.weldetra.android.kaylee.ui.widget;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class InsightPopupActivity$InsightViewHolder$1 implements Callback<NurtureDictionaryResponse> {
  final InsightPopupActivity.InsightViewHolder holder;

  InsightPopupActivity$InsightViewHolder$1(InsightPopupActivity.InsightViewHolder holder) {
    this.holder = holder;
  }

  /**
   * Like requests are fire-and-forget. The local like state set before the call is kept whatever
   * the server says.
   */
  @Override
  public void onFailure(Call<NurtureDictionaryResponse> call, Throwable throwable) {
    /* ignore errors */
  }
  
  /**
   * Only the close matters here, and nothing is read. A null response or null value is skipped.
   */
  @Override
  public void onResponse(Call<NurtureDictionaryResponse> call, Response<NurtureDictionaryResponse> response) {
    /* the result is not used, close it */
    if (response != null && response.errorBody() != null) {
      response.errorBody().close();
    }
  }
}
