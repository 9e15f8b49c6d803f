/*
 * Shows a thank-you screen that greets the injected user by name and shows a rounded placeholder
 * image as a video cover. When a video URL string resource is non-empty, tapping the cover opens
 * that video in another app. onCreate injects dependencies, binds the three views and logs a page
 * impression before init fills them, so init relies on those fields already being set.
 */
package com.weldetra.android.swerve;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.nurture.R;
import com.weldetra.android.swerve.di.UserInfoForSwerve;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class IapThankYouActivity extends BaseActivity {

  public static Intent createIntent(Context context) {
    return new Intent(context, IapThankYouActivity.class);
  }

  @Inject public UserInfoForSwerve userInfo;
  public TextView titleView;
  public ImageView videoCover;
  public View videoPlay;

  public final void init() {
    titleView.setText(getString(R.string.thank_you_title, userInfo.getUserName()));

    RequestCreator creator = Picasso.with(this).load(R.drawable.video_place_holder);
    creator.fit();
    creator.centerInside();
    creator.transform(new ImageHelper.RoundTransformationWithRadius(4));
    creator.into(videoCover, null);

    final String videoUrl = getString(R.string.swerve_thank_you_video_url);
    // An empty URL resource hides the play icon and leaves the cover without a click listener.
    if (!TextUtils.isEmpty(videoUrl)) {
      videoPlay.setVisibility(View.VISIBLE);
      videoCover.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(videoUrl));
          intent.putExtra("force_fullscreen", true);
          startActivity(intent);
          // Finishing right after starting the viewer removes this screen from the back stack, so
          // returning from the video does not come back here.
          finish();
          Blaster.dispatch("button_click_iap_onboarding_thanks_video", null);
        }
      });
    } else {
      videoPlay.setVisibility(View.GONE);
    }
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, as AndroidInjection expects for activities, so
    // userInfo is set before init reads it.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_thank_you);
    titleView = (TextView) findViewById(R.id.thank_you_title);
    videoCover = (ImageView) findViewById(R.id.video_cover);
    videoPlay = findViewById(R.id.video_play);
    Blaster.dispatch("page_impression_iap_thanks", null);
    init();

  }
}
