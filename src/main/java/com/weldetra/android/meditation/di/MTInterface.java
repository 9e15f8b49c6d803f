/*
 * Declares what the meditation code depends on: launching a session by ids, reading package, user
 * and today's info, observing daily progress, and tracking session time and running state.
 */
package com.weldetra.android.meditation.di;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.weldetra.android.meditation.MeditationViewModel;

public interface MTInterface {
  void launchSession(final Context context, final String sessionId, final String audioPackageId);

  String getCurrentPackageId();

  String getUserId();

  MeditationViewModel.MeditationTodayInfo getTodayInfo();

  LiveData<Boolean> observeDailyProgress();

  void setLastSessionTime(long timestamp);

  boolean isSessionRunning();
}
