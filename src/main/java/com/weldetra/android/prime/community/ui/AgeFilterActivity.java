/*
 * Lets the user choose which of three age groups to include and saves each change to GroupPrefs
 * right away. The three boolean fields mirror the stored prefs and are the state the handlers act
 * on, and the checkboxes are redrawn from them after every click. A click never clears the group
 * that is the only one still selected. Any accepted change sets RESULT_OK for the calling screen.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.log.Blaster;

public class AgeFilterActivity extends PrimeBaseActivity {


  CheckBox juniorAgeBox;
  CheckBox seniorAgeBox;
  CheckBox oldAgeBox;

  GroupPrefs prefs;

  private ActionBar actionBar;

  /**
   * Selection state loaded from GroupPrefs; updateCheckBoxes copies it onto the boxes.
   */
  boolean juniorSelected;
  boolean seniorSelected;
  boolean oldSelected;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.community_age_filter);

    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.age_filter);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    prefs = new GroupPrefs(this);

    juniorAgeBox = (CheckBox) findViewById(R.id.junior_age);
    seniorAgeBox = (CheckBox) findViewById(R.id.senior_age);
    oldAgeBox = (CheckBox) findViewById(R.id.old_age);

    // Must run after the findViewById calls, since updateCheckBoxes uses the three boxes.
    loadPrefs();

    // a box can not be unchecked while it is the only checked one
    juniorAgeBox.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Toggle unless this is the only selected group. For example, with junior on and senior
        // and old off, a junior click is ignored.
        if (!(juniorSelected && !seniorSelected && !oldSelected)) {
          juniorSelected = !juniorSelected;
          prefs.setJuniorAgeEnabled(juniorSelected);
          setResult(Activity.RESULT_OK);
        }
        // Runs even when the toggle is refused, because the CheckBox has already flipped its own
        // checked state on click and must be reset from the field.
        updateCheckBoxes();
      }
    });

    seniorAgeBox.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!(seniorSelected && !juniorSelected && !oldSelected)) {
          seniorSelected = !seniorSelected;
          prefs.setSeniorAgeEnabled(seniorSelected);
          setResult(Activity.RESULT_OK);
        }
        updateCheckBoxes();
      }
    });

    oldAgeBox.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!(oldSelected && !juniorSelected && !seniorSelected)) {
          oldSelected = !oldSelected;
          prefs.setOldAgeEnabled(oldSelected);
          setResult(Activity.RESULT_OK);
        }
        updateCheckBoxes();
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    Blaster.logEvent("page_impression_forum_age_filter");
  }

  private void loadPrefs() {
    juniorSelected = prefs.isJuniorAgeEnabled();
    seniorSelected = prefs.isSeniorAgeEnabled();
    oldSelected = prefs.isOldAgeEnabled();
    updateCheckBoxes();
  }

  final void updateCheckBoxes() {
    juniorAgeBox.setChecked(juniorSelected);
    seniorAgeBox.setChecked(seniorSelected);
    oldAgeBox.setChecked(oldSelected);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The Up button only closes the screen, and a result set by an earlier click stays in
        // effect.
        finish();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

}
