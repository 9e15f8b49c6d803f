/*
 * Shows an author's avatar in an ImageView with a round transformation. It loads the profile image
 * URL, or the default user drawable when there is no author or the URL is empty. It also makes the
 * view open that author's profile through ProfileDispatchActivity when tapped.
 */
package com.weldetra.android.prime.community.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.utils.ImageHelper;

public class AuthorImageHelper {
  public static void load(final UserInfo userInfo, final AccountMissingHandler accountHandler,
      final ImageView view, final Author author, final Activity activity, final String source) {

    // The view is made visible on every call, whatever its earlier state.
    view.setVisibility(View.VISIBLE);

    String profileImage;

    if (author == null) {
      profileImage = null;
    } else {
      profileImage = author.getProfileImage();
    }

    ImageHelper.RoundTransformation transformation = new ImageHelper.RoundTransformation();
    if (!TextUtils.isEmpty(profileImage)) {
      ImageHelper.loadImageUrl(activity, profileImage, transformation, view);
    } else {
      ImageHelper.loadImage(activity, R.drawable.drawer_default_user,
          transformation, view);
    }

    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With a null author the listener is still set, replacing any earlier one, but a tap does
        // nothing.
        if (author != null) {
          ProfileDispatchActivity.startProfileFromView(userInfo, accountHandler,
              activity, author, v, source);
        }
      }
    });
  }
}
