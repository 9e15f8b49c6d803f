package com.weldetra.android.chat;

import retrofit2.http.POST;
import rx.Observable;

/**
 * Hands out the custom token that signs the user in to the chat's Firebase database.
 */
public interface TokenService {
  @POST("chat/firebase_token")
  Observable<String> generateToken();
}
