package com.weldetra.android.blurr.chat.rest;

import com.weldetra.android.prime.community.rest.JsonResponse;

/**
 * Answer to a chat request: only rc and msg are read (rc 0 or 8002 means the request was sent).
 */
public class CreateChatReponse extends JsonResponse {
}
