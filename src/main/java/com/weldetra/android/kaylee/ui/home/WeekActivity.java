/*
 * Full-screen weekly calendar whose action bar and status bar colours follow the pregnancy status
 * of the week at the top of the list. onCreate sets up the list, a ColorAnimationDrawable and the
 * action bar. Each onResume rebuilds the WeeklyCellAdapter for the current day, registers it on
 * the Train bus and slides the list down into view. updateRunnable retargets the drawable colour
 * from the first visible week and darkens it for the status bar, reposting itself every 16 ms
 * while the drawable runs. A CurrentDaySelectedEvent closes the screen with an upward transition.
 */
package com.weldetra.android.kaylee.ui.home;

import com.weldetra.android.kaylee.ui.tutorial.HomeTutorialController;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.dailydata.DailyStatusCache;
import com.weldetra.android.kaylee.event.CurrentDaySelectedEvent;
import com.weldetra.android.kaylee.event.tutorial.TutorialBackToTodayClickEvent;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.ui.widget.ColorAnimationDrawable;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

public class WeekActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, WeekActivity.class);
    }

    @Inject public UserManager userManager;
    @Inject public DailyStatusCache dailyStatusCache;
    @Inject public PregnancyStatusManager statusManager;
    @Inject public HomeTutorialController tutorialController;

    RecyclerView recyclerView;
    FrameLayout root;

    /**
     * Replaced on every onResume; the previous instance is unregistered from Train first.
     */
    public WeeklyCellAdapter adapter;
    /**
     * Status of the week whose colour the bars show: the first day of today's week in onCreate,
     * then the top visible week.
     */
    public Pregnancy.Status status;
    public ColorAnimationDrawable colorDrawable;

    /**
     * Routes the colour drawable's redraws to the action bar and its frame scheduling to handler;
     * handler is declared below but is only read when a callback fires, after construction.
     */
    public final Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override public void invalidateDrawable(Drawable drawable) {
            // Re-setting the drawable as the action bar background on each invalidation pushes
            // every animation frame to the bar.
            getSupportActionBar().setBackgroundDrawable(drawable);
        }

        @Override public void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
            handler.postAtTime(runnable, l);
        }

        @Override
        public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
            handler.removeCallbacks(runnable);
        }
    };
    public final Handler handler = new Handler();
    public final Runnable updateRunnable = new Runnable() {
        @Override public void run() {
            // Keeps the current status when there is no adapter or no visible week.
            Pregnancy.Status newStatus = status;
            if (adapter != null) {
                // Returns -1 when nothing is laid out, which the range check below filters out.
                int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
                WeeklyCellAdapter.Week selected = null;
                if (firstVisible >= 0 && firstVisible < adapter.weeks.length) {
                    selected = adapter.weeks[firstVisible];
                }
                if (selected != null) {
                    newStatus = selected.status;
                }
            }
            status = newStatus;
            // Only retargets the animation; colorDrawable.currentColor moves toward it while the
            // drawable runs.
            applyStatusColor(true);

            int targetColor = colorDrawable.currentColor;
            float[] hsv = new float[3];
            Color.colorToHSV(targetColor, hsv);
            // Scales brightness to 60% for the status bar, e.g. a value of 0.8 becomes 0.48 while
            // hue and saturation stay.
            hsv[2] *= 0.6;
            int darkenedColor = Color.HSVToColor(hsv);

            Window window = getWindow();
            // setStatusBarColor only takes effect with system bar backgrounds drawn and
            // translucent status cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(darkenedColor);
            // Keeps copying the interpolated colour about once per 16 ms frame until the animation
            // stops; onPause stops it and so ends this loop.
            if (colorDrawable.isRunning()) {
                handler.postDelayed(updateRunnable, 16l);
            }
        }
    };

    /**
     * Maps PREGNANCY, BORN and MISCARRIAGE to their action bar colour resources and resolves the
     * chosen resource to an ARGB int.
     */
    public final int getStatusColor(Pregnancy.Status status) {
        int color = 0;
        switch (status) {
            case PREGNANCY:
                color = R.color.week_action_bar;
                break;
            case BORN:
                color = R.color.week_green_action_bar;
                break;
            case MISCARRIAGE:
                color = R.color.week_pink_action_bar;
                break;
        }
        return getResources().getColor(color);
    }

    /**
     * With animate only the target changes and the drawable moves toward it; without it all four
     * colour fields are set equal, so there is nothing to interpolate and the colour changes at
     * once.
     */
    public final void applyStatusColor(boolean animate) {
        int status = getStatusColor(WeekActivity.this.status);
        if (animate) {
            colorDrawable.targetColor = status;
        }
        else {
            colorDrawable.currentColor = colorDrawable.startColor = colorDrawable.previousColor = colorDrawable.targetColor = status;
        }
    }

    /**
     * The transition override comes right after super.finish so it replaces the default exit
     * animation.
     */
    @Override public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.go_up_in, R.anim.go_up_out);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        // Dagger injection runs before super.onCreate, as AndroidInjection expects.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_weekly);
        ButterKnife.inject(this);

        CanFreezeLinearLayoutManager layoutManager =
            new CanFreezeLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        colorDrawable = new ColorAnimationDrawable();

        status = userManager.getPregnancyStatusOn(statusManager.getToday()
            .firstDayOfWeek());
        int initialColor = getStatusColor(status);
        colorDrawable.targetColor = initialColor;

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(R.string.home_app_bar_calendar);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_ab_back_handwrite);
        supportActionBar.setDisplayHomeAsUpEnabled(true);

        // The callback is attached before start so the first frames reach the action bar;
        // applyStatusColor(false) then snaps every colour field to the status colour.
        colorDrawable.setCallback(drawableCallback);
        colorDrawable.start();
        applyStatusColor(false);
    }

    @Override public final void onDestroy() {
        // Stops bus delivery to the adapter created in the last onResume.
        Train.getInstance().unregister(adapter);
        super.onDestroy();
    }

    /**
     * Resets the manager's today to the real current date, refreshes the cached status for it and
     * announces it; holding the statusManager lock keeps these steps together for other code that
     * locks the same object.
     */
    public void onEvent(TutorialBackToTodayClickEvent event) {
        SimpleDate today = SimpleDate.now();
        synchronized (statusManager) {
            statusManager.today = today;
            Pregnancy.lastCachedTodayStatus = statusManager.userManager.getPregnancyStatusOn(today);
            Train.getInstance().postEvent(new CurrentDaySelectedEvent(statusManager.getToday()));
        }
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up arrow acts as back; if the activity is already finishing it calls finish
                // directly.
                if (!isFinishing()) {
                    onBackPressed();
                }
                else {
                    finish();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public final void onPause() {
        super.onPause();
        colorDrawable.stop();
    }

    @Override public final void onPostResume() {
        super.onPostResume();
        // Runs once after resume so the bars take the top week's colour and the 16 ms loop starts
        // while the drawable runs.
        updateRunnable.run();
    }

    @Override public final void onResume() {
        super.onResume();
        colorDrawable.start();
        Blaster.dispatch("page_impression_calendar", null);

        recyclerView.setVisibility(View.GONE);

        if (adapter != null) {
            // Unregistering first means only the new adapter receives bus events.
            Train.getInstance().unregister(adapter);
        }
        adapter = new WeeklyCellAdapter(userManager, this,
            statusManager.getToday(), statusManager, dailyStatusCache);
        recyclerView.setAdapter(adapter);

        Train.getInstance().register(adapter);
        // Posted so it runs after layout, when root.getHeight() is known: the list starts one root
        // height above and slides to 0 over 400 ms, e.g. an 1800 px root starts at -1800.
        root.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setTranslationY(-root.getHeight());
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.animate().translationY(0)
                    .setDuration(400).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                }).start();
                applyStatusColor(false);
            }
        });
    }

    public void onEvent(CurrentDaySelectedEvent event) {
        finish();
    }

    /**
     * LinearLayoutManager whose vertical scrolling also depends on verticalScrollEnabled; the flag
     * is final and set true in the constructor, so the superclass answer decides.
     */
    public static class CanFreezeLinearLayoutManager extends
        LinearLayoutManager {
        public final boolean verticalScrollEnabled;

        public CanFreezeLinearLayoutManager(Context context) {
            super(context);
            verticalScrollEnabled = true;
        }

        @Override public final boolean canScrollVertically() {
            return verticalScrollEnabled && super.canScrollVertically();
        }
    }
}
