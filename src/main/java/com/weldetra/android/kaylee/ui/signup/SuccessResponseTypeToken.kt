/*
 * Gson TypeToken that keeps the generic type NurtureSingleObjectResponse<SignUpUser> at runtime
 * for deserializing successful sign-up responses.
 */
package com.weldetra.android.kaylee.ui.signup

import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse
import com.weldetra.android.kaylee.model.SignUpUser
import com.google.gson.reflect.TypeToken

class SuccessResponseTypeToken : TypeToken<NurtureSingleObjectResponse<SignUpUser>>()
