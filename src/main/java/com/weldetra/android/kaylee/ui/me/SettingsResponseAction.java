/*
 * Handles successful API responses for SettingsActivity, with mode picking the handler. Mode 0
 * shows the response's title entry as a long toast. Any other mode treats the response as an image
 * upload result: it stores the returned path as the profile image URL, reloads the round profile
 * image with the default photo as placeholder, and posts event_sync_finished.
 */
package com.weldetra.android.kaylee.ui.me;

import android.text.TextUtils;
import android.widget.Toast;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;
import com.weldetra.android.kaylee.model.UserPref;
import com.weldetra.android.kaylee.utils.RoundImageViewHelper;
import com.weldetra.android.nurture.R;

import rx.functions.Action1;

public final class SettingsResponseAction implements Action1 {
  public final int mode;

  public final SettingsActivity activity;

  public SettingsResponseAction(SettingsActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override public final void call(Object obj) {
    switch (this.mode) {
    case 0:

      NurtureDictionaryResponse response = (NurtureDictionaryResponse) obj;
      Object title = response.dict.get("title");
      // A missing title or one whose text is empty shows no toast.
      if (title != null) {
        String message = title.toString();
        if (!TextUtils.isEmpty(message)) {
          Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
      }
    return;

    default:

      NurtureDictionaryResponse uploadResponse = (NurtureDictionaryResponse) obj;
      // Without a current user, the upload result is dropped. The URL is read back from UserPref
      // after storing, so the image always shows the persisted value.
      if (activity.userManager.getCurrentUser() != null) {
      	UserPref.setProfileImageUrl((String) uploadResponse.dict.get("path"));
        String path = UserPref.getProfileImageUrl();
        RoundImageViewHelper.loadRoundImage(R.drawable.ic_default_user_photo, activity.profileImage, path);
        activity.eventBus.post("event_sync_finished", false, null);
      }
    return;
    }
  }
}
