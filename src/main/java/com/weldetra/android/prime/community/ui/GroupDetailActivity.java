/*
 * Hosts a GroupDetailFragment for the group id in the "keyGroupId" extra, finishing at once when
 * that id is missing or not positive. Back presses go to the fragment first, and a
 * DisclaimerCancelEvent closes the screen.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.event.DisclaimerCancelEvent;

public class GroupDetailActivity extends PrimeBaseActivity {

  GroupDetailFragment groupDetailFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_empty_container);
    enableHomeAsUp();

    // Only on a fresh start; after recreation the fragment manager restores the fragment but this
    // field stays null, so back presses use default handling.
    if (savedInstanceState == null) {
      // A missing extra yields 0, which the check below rejects.
      long groupId = getIntent().getLongExtra("keyGroupId", 0);
      if (groupId <= 0) {
        finish();
        return;
      }

      groupDetailFragment = GroupDetailFragment.newInstance(groupId, null, this);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, groupDetailFragment)
          .commit();
    }
  }


  @Override public void onBackPressed() {
    // Default back handling runs only when the fragment does not consume the press.
    if (isFinishing() || groupDetailFragment == null || !groupDetailFragment.handleBackPressed()) {
      super.onBackPressed();
    }
  }

  public void onEvent(DisclaimerCancelEvent event) {
    finish();
  }

  public static Intent createIntent(final Context context, final long groupId) {
    Intent intent = new Intent(context, GroupDetailActivity.class);
    // The key must match the one read in onCreate.
    intent.putExtra("keyGroupId", groupId);
    return intent;
  }
}
