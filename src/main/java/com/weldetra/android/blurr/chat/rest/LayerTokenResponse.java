/*
 * Carries one value from a JSON reply: Gson fills identityToken from the identity_token key, and
 * getIdentityToken returns it.
 */
package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.prime.community.rest.JsonResponse;
import com.google.gson.annotations.SerializedName;

public class LayerTokenResponse extends JsonResponse {

    @SerializedName("identity_token")
    String identityToken;

    public String getIdentityToken() {
        return identityToken;
    }

}
