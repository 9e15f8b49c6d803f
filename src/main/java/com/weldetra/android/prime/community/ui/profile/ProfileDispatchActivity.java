/*
 * Trampoline activity that decides whether a user's profile opens in the premium or the regular
 * profile screen, then finishes. When the intent carries author JSON, it reads the premium flag
 * from the author. Otherwise it needs a positive user id, asks GroupService, and launches once the
 * answer arrives. The static helpers build its intent under the same extra keys onCreate reads,
 * and start it only after GuestChecker.checkAccount passes.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonDataResponse;
import com.weldetra.android.prime.community.utils.GuestChecker;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.trion.utils.RXUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import javax.inject.Inject;

public class ProfileDispatchActivity extends Activity {

  @Inject GroupService groupService;

  private long userId;
  private String source;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run first, because the no-author branch below uses groupService.
    CommunityComponentGetter.getComponent(this).inject(this);

    Intent intent = getIntent();
    String authorJson = intent.getStringExtra("keyAuthor");
    source = intent.getStringExtra("keySource");
    // A missing user id reads as 0, which fails the check below when no author JSON is present.
    userId = intent.getLongExtra("keyUserId", 0);

    if (!TextUtils.isEmpty(authorJson)) {
      Author author = new Gson().fromJson(authorJson, Author.class);
      // No network call is needed here, because the author already says whether it is premium.
      startProfile(author.isPremiumUser(), authorJson);
    } else {
      Preconditions.checkArgument(userId > 0);
      groupService.isPremium(userId)
        .compose(RXUtils.applySchedulers())
        .subscribe(o -> onPremiumResponse((JsonDataResponse) o)
          , new WebFailAction(this, true));
    }
  }

  final void onPremiumResponse(JsonDataResponse response) {
    boolean isPremium = (Boolean) response.getData();
    startProfile(isPremium, null);
  }

  private void startProfile(boolean isPremium, String author) {
    Intent intent;
    if (isPremium) {
      intent = new Intent(this, UserProfilePremiumActivity.class);
    } else {
      intent = new Intent(this, UserProfileActivity.class);
    }

    // The author JSON is forwarded only when it came in. The user-id path passes null, so the
    // target screen gets just the id and source.
    if (!TextUtils.isEmpty(author)) {
      intent.putExtra("keyAuthor", author);
    }
    intent.putExtra("keyUserId", userId);
    intent.putExtra("keySource", source);
    startActivity(intent);

    // Finishing removes this dispatcher, so going back from the profile skips it.
    finish();
  }

  public static Intent createIntentByUserId(final Context context,
                                       final long userId,
                                       final String source) {
    Preconditions.checkArgument(userId > 0);
    Intent intent = new Intent(context, ProfileDispatchActivity.class);
    intent.putExtra("keyUserId", userId);
    intent.putExtra("keySource", source);

    return intent;
  }

  public static Intent createIntentByAuthor(final Context context,
                                       final Author author,
                                       final String source) {

    Intent intent = new Intent(context, ProfileDispatchActivity.class);

    // Unlike createIntentByUserId, this path does not check the id. The author JSON alone lets
    // onCreate skip the id check.
    intent.putExtra("keyAuthor", new Gson().toJson(author));
    intent.putExtra("keyUserId", author.getId());
    intent.putExtra("keySource", source);

    return intent;
  }


  public static void startProfileWithAuthor(
      final UserInfo userInfo,
      final AccountMissingHandler missingHandler,
      final Context context,
      final Author author,
      final String source) {

      if (GuestChecker.checkAccount(userInfo, missingHandler, context)) {
        context.startActivity(createIntentByAuthor(context, author, source));
      }

  }

  public static void startProfileWithUserId(
      final UserInfo userInfo,
      final AccountMissingHandler missingHandler,
      final Activity activity,
      final long userId,
      final String source) {

    // The id is checked before the account check, so a bad id throws even for a guest.
    Preconditions.checkArgument(userId > 0);

    if (GuestChecker.checkAccount(userInfo, missingHandler, activity)) {

      Intent intent = createIntentByUserId(activity, userId, source);
      ActivityCompat.startActivity(activity, intent, null);
    }
  }

  public static void startProfileFromView(
      final UserInfo userInfo,
      final AccountMissingHandler missingHandler,
      final Activity activity,
      final Author author,
      final View view,
      final String source) {
    if (GuestChecker.checkAccount(userInfo, missingHandler, activity)) {
      Intent intent = createIntentByAuthor(activity, author, source);

      ActivityCompat.startActivity(activity, intent, null);
    }
  }
}
