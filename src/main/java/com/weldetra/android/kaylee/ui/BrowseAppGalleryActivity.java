/*
 * Shows three related apps, each with an icon, name and description set once in onCreate. On every
 * resume it checks which apps are installed, labels each action button Open or Install, and
 * attaches a listener that launches the installed app or opens its store page. The binding created
 * in onCreate is read in onResume, which relies on the lifecycle running onCreate first.
 */
package com.weldetra.android.kaylee.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.weldetra.android.databinding.BrowseAppGalleryActivityBinding;
import com.weldetra.android.kaylee.utils.IntentUtils;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;

public class BrowseAppGalleryActivity extends BaseActivity {

  /**
   * Assigned in onCreate and dereferenced in onResume.
   */
  public BrowseAppGalleryActivityBinding binding;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.app_gallery_title);

    // Inflating with a null parent and no attach gives a detached root view, which setContentView
    // then installs.
    binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.browse_app_gallery_activity, null, false);
    setContentView(binding.getRoot());
    // Slots are filled out of name order: appItemThree holds Glow, appItemOne Baby and appItemTwo
    // Eve, and onResume keeps the same pairing.
    binding.appItemThree.icon.setImageResource(2131231929);
    binding.appItemThree.appName.setText(R.string.app_gallery_glow);
    binding.appItemThree.appDescription.setText(R.string.app_gallery_glow_description);
    binding.appItemOne.icon.setImageResource(2131231648);
    binding.appItemOne.appName.setText(R.string.app_gallery_baby);
    binding.appItemOne.appDescription.setText(R.string.app_gallery_baby_description);
    binding.appItemTwo.icon.setImageResource(2131231898);
    binding.appItemTwo.appName.setText(R.string.app_gallery_eve);
    binding.appItemTwo.appDescription.setText(R.string.app_gallery_eve_description);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // With no break, the Up arrow finishes the activity and the item is still passed to super.
      case android.R.id.home:
        finish();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onResume() {
    super.onResume();

    // Checked on every resume, so an app installed or removed while this screen was hidden gets
    // the right label on return.
    boolean isGlowAppInstalled =
      IntentUtils.isMainAppInstalled(getApplicationContext());
    boolean isBabyAppInstalled =
      IntentUtils.isBabyAppInstalled(getApplicationContext());
    boolean isEveAppInstalled =
      IntentUtils.isAppInstalled(getApplicationContext(), "com.weldetra.android.eve");

    // change button text for app glow
    if (isGlowAppInstalled) {
      binding.appItemThree.actionButton.setText(getString(R.string.open));
    } else {
      binding.appItemThree.actionButton.setText(getString(R.string.install));
    }

    if (isBabyAppInstalled) {
      binding.appItemOne.actionButton.setText(getString(R.string.open));
    } else {
      binding.appItemOne.actionButton.setText(getString(R.string.install));
    }

    if (isEveAppInstalled) {
      binding.appItemTwo.actionButton.setText(getString(R.string.open));
    } else {
      binding.appItemTwo.actionButton.setText(getString(R.string.install));
    }

    // Each listener captures this resume's boolean, so a click acts on the state its label shows;
    // each resume replaces the previous listener.
    binding.appItemThree.actionButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        if (isGlowAppInstalled) {
          IntentUtils.launchApp(BrowseAppGalleryActivity.this, "com.weldetra.android");
        } else {
          IntentUtils.openMainAppInMarket(BrowseAppGalleryActivity.this, "");
        }
      }
    });

    binding.appItemOne.actionButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        if (isBabyAppInstalled) {
          IntentUtils.launchApp(BrowseAppGalleryActivity.this, "com.weldetra.android.baby");
        } else {
          IntentUtils.openBabyAppInMarket(BrowseAppGalleryActivity.this, "");
        }
      }
    });

    binding.appItemTwo.actionButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        if (isEveAppInstalled) {
          IntentUtils.launchApp(BrowseAppGalleryActivity.this, "com.weldetra.android.eve");
        } else {
          // Eve's store page is reached by passing its package name explicitly.
          IntentUtils.openMarket(BrowseAppGalleryActivity.this, "com.weldetra.android.eve", "");
        }
      }
    });
  }
}
