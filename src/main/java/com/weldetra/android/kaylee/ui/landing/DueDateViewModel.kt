package com.weldetra.android.kaylee.ui.landing

import android.app.Application
import android.content.Context
import com.weldetra.android.kaylee.model.SignUpUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Due-date step model; the rest of its behaviour comes from BoardingViewModel.
 */
class DueDateViewModel(app: Application) : BoardingViewModel(app) {

    /** Sends the onboarding update; emits the saved user (see ProducerScope.updateDuedate). */
    fun updateDuedate(actionData: Map<String, Any>, context: Context): Flow<SignUpUser> =
        callbackFlow { this.updateDuedate(this@DueDateViewModel, actionData, context) }
}
