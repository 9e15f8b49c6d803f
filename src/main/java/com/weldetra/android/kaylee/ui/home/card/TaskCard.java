/*
 * Shows a home card listing the daily tasks for one date. Dependencies are injected and views
 * bound in `initView`. `configureWithDate` stores the date and, for a date that is not in the
 * future, loads tasks from DailyTaskManager on an IO thread. The result is delivered on the main
 * thread to `onDailyTaskLoaded`, which rebuilds one row per task and then decides visibility
 * through `shouldHideInternal`.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.NurtureApplication;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.event.daily.DailyTaskLoaded;
import com.weldetra.android.kaylee.model.DailyTask;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.kaylee.todo.DailyTaskManager;
import com.weldetra.android.nurture.R;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class TaskCard extends TitledCard {
  DailyTaskManager dailyTaskManager;
  DbModel dbModel;
  UserApiInternal userApi;

  LinearLayout taskList;

  SimpleDate date;
  List<DailyTask> tasks;

  public TaskCard(Context context) {
    super(context);
  }

  public TaskCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TaskCard(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * The card also hides when no task list has arrived yet (null) or when the list is empty.
   */
  private boolean shouldHideInternal() {
    return shouldHide(date, applicationContext, userManager)
        || tasks == null || tasks.size() == 0;
  }

  /**
   * Static, so callers can test the date and preference rule without a card: hide on a null date,
   * when the task-card preference is off, or for a future date.
   */
  public static boolean shouldHide(SimpleDate d, Context c, UserManager um) {
    return d == null
        || !new AppPrefs(c).isTaskCardOn()
        || d.isFuture();
  }

  @Override protected void initView(Context context) {
    super.initView(context);
    NurtureApplication.from(this).getComponent().inject(this);
    ButterKnife.inject(this);
  }

  @Override int contentLayoutResourceID() {
    return R.layout.card_daily_task;
  }

  @Override String getTitle() {
    return getContext().getString(R.string.daily_task);
  }

  @Override boolean showCollapseButton() {
    return false;
  }

  @Override public void configureWithDate(final SimpleDate date) {
    this.date = date;
    // For a future date nothing is loaded and the card's visibility is not changed here.
    if (!date.isFuture()) {
      // Clearing `tasks` before loading makes the card count as empty until the new result
      // arrives.
      tasks = null;
      loadSubscription = getTaskObDefer(date)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<DailyTaskLoaded>() {
            @Override public void call(DailyTaskLoaded dailyTaskLoaded) {
              onDailyTaskLoaded(dailyTaskLoaded);
            }
          }, new Action1<Throwable>() {
            // Any load error hides the whole card.
            @Override public void call(Throwable throwable) {
              setVisibility(GONE);
            }
          });
    }
  }

  @Override public CardType cardType() {
    return CardType.DAILYTASK;
  }

  public void onDailyTaskLoaded(DailyTaskLoaded event) {
    // Drops a result for an older date, which can arrive after `configureWithDate` has already
    // been called with a newer one.
    if (event.getDate().equals(date)) {
      tasks = event.getTasks();
      taskList.removeAllViews();
      int n = 0;
      for (DailyTask task : tasks) {
        TaskItemView item = new TaskItemView(getContext());
        item.bind(task, dbModel, userApi);
        // Rows can be toggled only when the user is major.
        item.setEnabled(userManager.getUser().isMajor());
        // Rows alternate backgrounds: row 0 white, row 1 `button_cell_bg`, row 2 white, and so on.
        item.setBackgroundResource(n++ % 2 == 0
            ? com.weldetra.android.prima.R.color.white
            : R.color.button_cell_bg);
        taskList.addView(item);
      }
      setVisibility(shouldHideInternal() ? GONE : VISIBLE);
    }
  }

  /**
   * `defer` delays `loadTask` until subscription, so the database read runs on the IO scheduler
   * instead of the calling thread.
   */
  private Observable<DailyTaskLoaded> getTaskObDefer(final SimpleDate date) {
    return Observable.defer(new Func0<Observable<DailyTaskLoaded>>() {
      @Override public Observable<DailyTaskLoaded> call() {
        return Observable.just(loadTask(date));
      }
    });
  }

  final DailyTaskLoaded loadTask(SimpleDate date) {
    List<DailyTask> tasks = dailyTaskManager.getDailyTasks(date);
    return new DailyTaskLoaded(date, tasks);
  }
}
