/*
 * Lists the kinds of action a PendingAction can carry.
 */
package com.weldetra.android.kaylee.ui.landing

enum class PendingActionType {
    SIGN_UP_SUCCESS,
    SIGN_UP_SUCCESS_INVITED,
    EMAIL_ALREADY_IN_USE,
    FINISH_OK,
    START_FOR_RESULT,
}
