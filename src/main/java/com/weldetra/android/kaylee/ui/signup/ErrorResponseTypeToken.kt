/*
 * Gson TypeToken that keeps the generic type NurtureSingleObjectResponse<SignUpUser> at runtime
 * for deserializing error responses.
 */
package com.weldetra.android.kaylee.ui.signup

import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse
import com.weldetra.android.kaylee.model.SignUpUser
import com.google.gson.reflect.TypeToken

class ErrorResponseTypeToken : TypeToken<NurtureSingleObjectResponse<SignUpUser>>()
