/*
 * Shows a card list, optionally tied to a date from the launching intent. onCreate inflates the
 * layout, reads the date, binds the list view, sets up the action bar, then hands the date to a
 * CardsSwitchAdapter shown in a vertical RecyclerView.
 */
package com.weldetra.android.kaylee.ui.home;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.ui.me.CardsSwitchAdapter;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;
import com.google.common.base.Preconditions;

import jp.wasabeef.recyclerview.animators.FadeInAnimator;

import timber.log.Timber;

public class CardsSwitchActivity extends BaseActivity {

    private CardsSwitchAdapter adapter;
    public SimpleDate selectedDate;

    /**
     * Filled by the generated view injector during onCreate, and null before that.
     */
    RecyclerView recyclerView;

    @Override protected void onResume() {
        super.onResume();
        Blaster.logEvent("page_impression_home_cards_customization");
    }

    void readDateExtra() {
        Bundle extras = getIntent().getExtras();
        Object extra = extras.get("DATE");
        // With no DATE extra, or one of another type, selectedDate stays null and the adapter
        // receives null.
        if (extra == null) return;

        if (extra instanceof SimpleDate) {
            Timber.d("received date", extra.toString());
            this.selectedDate = (SimpleDate) extra;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cards_switch_activity);

        readDateExtra();
        // Must follow setContentView so the list view exists to bind.
        ButterKnife.inject(this);

        // Throws at once if the theme provides no support action bar.
        ActionBar actionBar = Preconditions.checkNotNull(getSupportActionBar());
        actionBar.setTitle(R.string.title_activity_cards_switch);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        adapter = new CardsSwitchAdapter(this, selectedDate);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new FadeInAnimator());
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate is handled like a back press.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
