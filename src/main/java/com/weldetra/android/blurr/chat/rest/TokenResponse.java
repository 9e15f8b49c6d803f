/*
 * Carries a single token string; with no annotation on the field, Gson reads it from the JSON key
 * token.
 */
package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.trion.rest.JsonResponse;

public class TokenResponse extends JsonResponse {

    String token;

    public String getToken() {
        return token;
    }

}
