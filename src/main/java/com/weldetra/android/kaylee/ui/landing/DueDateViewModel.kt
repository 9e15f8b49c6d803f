package com.weldetra.android.kaylee.ui.landing

import android.app.Application

/**
 * Declares no members; all behaviour comes from BoardingViewModel.
 */
class DueDateViewModel(app: Application) : BoardingViewModel(app)
