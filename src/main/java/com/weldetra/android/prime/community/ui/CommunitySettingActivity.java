/*
 * Shows the community settings screen. Three rows open the groups list, the age filter editor and
 * the blocked-user list, and two labels summarize the current age filter and the number of blocked
 * users. onCreate injects groupService, wires the rows and fills the age label from GroupPrefs.
 * Each onResume requests the blocked user ids and onPause unsubscribes, so the count is refreshed
 * whenever the screen comes back. When the age filter editor returns RESULT_OK, the label is
 * rebuilt, the chosen ranges are logged as a bitmask, and RESULT_OK becomes this activity's own
 * result.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonDataResponse;
import com.weldetra.log.Blaster;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommunitySettingActivity extends PrimeBaseActivity {
  View myGroupsView;
  View ageFilterView;
  View blockingUserView;

  TextView ageFilterRangeText;
  TextView blockingUserCountText;

  GroupService groupService;

  /**
   * Holds the request from loadBlockedUsers in onResume until onPause cancels it, so a late
   * response cannot update the label of a paused screen.
   */
  private Subscription blockedUsersSubscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.getComponent(this).inject(this);

    setContentView(R.layout.community_setting);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.community_settings);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    myGroupsView = findViewById(R.id.my_groups);
    ageFilterView = findViewById(R.id.age_filter);
    blockingUserView =findViewById(R.id.blocking_user);

    ageFilterRangeText = (TextView) findViewById(R.id.age_filter_range);
    blockingUserCountText = (TextView) findViewById(R.id.blocking_user_count);

    myGroupsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Blaster.logEvent("button_click_forum_my_groups");
        startActivity(MyGroupsActivity.createIntent(CommunitySettingActivity.this));
      }
    });

    ageFilterView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Blaster.logEvent("button_click_forum_age_filter");
        // The same code is matched in onActivityResult, so the two must change together.
        int requestCode = 402;
        startActivityForResult(new Intent(CommunitySettingActivity.this, AgeFilterActivity.class),
            requestCode);
      }
    });

    blockingUserView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Blaster.logEvent("button_click_forum_block_people");
        startActivity(new Intent(CommunitySettingActivity.this, BlockedUserListActivity.class));
      }
    });

    updateAgeFilterText();
  }

  @Override protected void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_forum_settings");
    // Reloaded on every resume, so returning from BlockedUserListActivity shows the current count.
    loadBlockedUsers();
  }

  @Override protected void onPause() {
    if (blockedUsersSubscription != null) {
      blockedUsersSubscription.unsubscribe();
      blockedUsersSubscription = null;
    }
    super.onPause();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the age filter request refreshes the label and logs the saved ranges. Other request
    // codes go straight to the result forwarding below.
    switch (requestCode) {
      case 402:
        if (resultCode == RESULT_OK) {
          updateAgeFilterText();
          saveAgeFilter();
        }
    }

    // Any RESULT_OK is set as this activity's own result, whatever the request code.
    if (resultCode == RESULT_OK) {
      setResult(resultCode);
    }
  }

  private void loadBlockedUsers() {
    // subscribeOn runs the request on the IO scheduler, and observeOn delivers the mapped id array
    // on the main thread, where showBlockedUserCount touches the view.
    blockedUsersSubscription = groupService.getBlockedUserIds()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map(new Func1<JsonDataResponse<Long[]>, Long[]>() {
          @Override public Long[] call(JsonDataResponse<Long[]> longsJsonDataResponse) {
            return longsJsonDataResponse.getData();
          }
        })
        .subscribe(new Action1<Long[]>() {
          public void call(Long[] longs) {
            showBlockedUserCount(longs);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            onLoadError(throwable);
          }
        });
  }

  private static void onLoadError(Throwable throwable) {
  }

  private void showBlockedUserCount(Long[] longs) {
    // A null data array counts as zero. The size both picks the plural form and fills its format
    // argument, e.g. 3 ids give the plural for 3 with 3 substituted.
    int size = longs == null ? 0 : longs.length;
    blockingUserCountText.setText(getResources()
        .getQuantityString(R.plurals.blocking_user_count, size, size));
  }

  private void updateAgeFilterText() {
    GroupPrefs groupPrefs = new GroupPrefs(CommunitySettingActivity.this);

    // Joins the enabled ranges in fixed order and adds ", " only when the builder already holds
    // text, e.g. senior and old enabled gives the 19–25 label, a comma, then the 26+ label. With
    // none enabled the label is cleared.
    StringBuilder buffer = new StringBuilder();

    if (groupPrefs.isJuniorAgeEnabled()) {
      buffer.append(getResources().getString(R.string.age_filter_13_18));
    }

    if (groupPrefs.isSeniorAgeEnabled()) {
      buffer.append(buffer.length() > 0 ? ", " + getResources().getString(R.string.age_filter_19_25)
          : getResources().getString(R.string.age_filter_19_25));
    }

    if (groupPrefs.isOldAgeEnabled()) {
      buffer.append(buffer.length() > 0 ? ", " + getResources().getString(R.string.age_filter_26_plus)
          : getResources().getString(R.string.age_filter_26_plus));
    }

    ageFilterRangeText.setText(buffer.toString());
  }

  private void saveAgeFilter() {
    GroupPrefs groupPrefs = new GroupPrefs(CommunitySettingActivity.this);

    boolean range13To18 = groupPrefs.isJuniorAgeEnabled();
    boolean range19To25 = groupPrefs.isSeniorAgeEnabled();
    boolean range26Plus = groupPrefs.isOldAgeEnabled();

    // Encodes the ranges as bits: 13–18 is 1, 19–25 is 2 and 26+ is 4, e.g. 13–18 plus 26+ gives
    // 5, and none gives 0.
    int selectedIndexes = 0;
    if (range13To18) {
      selectedIndexes += 1;
    }
    if (range19To25) {
      selectedIndexes += 1 << 1;
    }
    if (range26Plus) {
      selectedIndexes += 1 << 2;
    }

    Map<String, String> properties = new HashMap<>();
    properties.put("selected_indexes", String.valueOf(selectedIndexes));
    Blaster.logEvent("button_click_forum_age_filter_save", properties);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:
        // Home finishes the activity, and the item still goes on to the superclass handler.
        finish();
        break;
    }

    return super.onOptionsItemSelected(item);
  }
}
