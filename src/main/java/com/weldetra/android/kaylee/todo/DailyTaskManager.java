/*
 * Supplies the tasks for a date. It reads them from the database or, when none are stored, picks
 * up to three task ids from task definitions and saves them. The definitions are parsed with Gson
 * from the "daily_task" file and reloaded at most every two hours. Candidates depend on the
 * pregnancy status for the date, with done ids dropped. A pregnancy shortfall is filled from pools
 * that alternate by day.
 */
package com.weldetra.android.kaylee.todo;

import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.DailyTask;
import com.weldetra.android.kaylee.model.Pregnancy;
import com.weldetra.android.kaylee.model.PregnancyStatusManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.sync.SyncFileManager;
import com.weldetra.android.trion.data.SimpleDate;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DailyTaskManager {
  UserManager userManager;
  PregnancyStatusManager pregnancyStatusManager;
  DbModel dbModel;
  /**
   * The SyncFileManager is captured only by this supplier and is never kept as a field.
   */
  private final Supplier<DefinedTasks> definedTasksSupplier;

  public DailyTaskManager(final UserManager userManager,
                          final PregnancyStatusManager pregnancyStatusManager,
                          final SyncFileManager syncFileManager,
                          final DbModel dbModel
  ) {
    this.userManager = userManager;
    this.pregnancyStatusManager = pregnancyStatusManager;
    this.dbModel = dbModel;
    definedTasksSupplier = Suppliers.memoizeWithExpiration(new Supplier<DefinedTasks>() {

      @Override
      public DefinedTasks get() {
        return loadDefinedTasks();
      }

      public DefinedTasks loadDefinedTasks() {
        String jsonStr = syncFileManager.readFile("daily_task");
        Gson gson = new Gson();

        return gson.fromJson(jsonStr, DefinedTasks.class);

      }
    }, 2, TimeUnit.HOURS);
  }

  private void applyTaskDescriptions(List<DailyTask> tasks) {
    // Null definitions leave each task's content unchanged.
    DefinedTasks definedTasks = definedTasksSupplier.get();
    if (definedTasks == null) {
      return;
    }

    for (DailyTask task : tasks) {
      task.setContent(definedTasks.getTaskDesc(task.getTaskId()));
    }

  }

  /**
   * Synchronized so that two callers for the same empty date cannot both generate and save a task
   * set. Descriptions are applied after saving, on every call.
   */
  public synchronized List<DailyTask> getDailyTasks(SimpleDate date) {
    List<DailyTask> dailyTasks = dbModel.getDailyTasksOn(date);

    // An empty result counts the same as null. If the definitions are unavailable, an empty set is
    // chosen and an empty array is saved.
    if (dailyTasks == null || dailyTasks.size() == 0) {
      if (dailyTasks == null) {
        dailyTasks = Lists.newArrayList();
      }
      Set<Integer> taskIds = getTaskIds(date);

      for (Integer id : taskIds) {
        dailyTasks.add(DailyTask.create(id, date));
      }
      dbModel.saveDailyTasks(dailyTasks.toArray(new DailyTask[dailyTasks.size()]));
    }

    applyTaskDescriptions(dailyTasks);

    return dailyTasks;
  }

  public Set<Integer> getTaskIds(SimpleDate date) {

    Pregnancy.Status status = userManager.getPregnancyStatusOn(date);
    int pweek = 0;
    int pday = 0;
    DefinedTasks definedTasks = definedTasksSupplier.get();
    Set<Integer> taskIds = Sets.newHashSet();

    if (definedTasks == null) {
      return taskIds;
    }

    Set<Integer> taskIdsByPregAge = Sets.newHashSet();

    pday = pregnancyStatusManager.getDaysSinceConception(date);

    if (status == Pregnancy.Status.PREGNANCY) {
      pweek = pregnancyStatusManager.getElapsedWeekDay(date).weeks;
      int[] taskIdsByAge = definedTasks.getTasksByWeek(pweek);
      // A missing or empty week list returns an empty set at once, which also skips the fill step.
      if (taskIdsByAge == null || taskIdsByAge.length == 0) {
        return taskIds;
      }
      for (int id : taskIdsByAge) {
        taskIdsByPregAge.add(id);
      }
      int[] earlyOnBoardingTaskIds = definedTasks.getEarlyOnBoardingTasks(pweek);
      for (int id : earlyOnBoardingTaskIds) {
        taskIdsByPregAge.add(id);
      }

    }

    if (status == Pregnancy.Status.BORN) {
      // A date with 0 days elapsed looks up postpartum day 1.
      int pdayAfterborn = pregnancyStatusManager.getDaysElapsed(date) + 1;
      int[] taskIdsAfterBorn = definedTasks.getPostpartumTasksByDay(pdayAfterborn);
      if (taskIdsAfterBorn == null || taskIdsAfterBorn.length == 0) {
        return taskIds;
      }
      for (int id : taskIdsAfterBorn) {
        taskIdsByPregAge.add(id);
      }
    }

    if (status == Pregnancy.Status.MISCARRIAGE) {
      int pdayAfterMiscarriage = (pregnancyStatusManager.getDaysRemaining(date) - 1);
      int[] taskIdsAfterMiscarriage = definedTasks.getMiscarriageTasksByDay(pdayAfterMiscarriage);
      if (taskIdsAfterMiscarriage == null || taskIdsAfterMiscarriage.length == 0) {
        return taskIds;
      }
      for (int id : taskIdsAfterMiscarriage) {
        taskIdsByPregAge.add(id);
      }
    }

    // Any other status reaches this point with no candidates, so the result is empty. Done ids are
    // removed so that a completed task is not offered again.
    Set<Integer> doneTaskIds = dbModel.getDoneTaskIds();
    taskIdsByPregAge.removeAll(doneTaskIds);
    taskIds.addAll(pickRandom(taskIdsByPregAge, 3));

    if (taskIds.size() < 3 && status == Pregnancy.Status.PREGNANCY) {
      taskIdsByPregAge.clear();
      // Even day counts use exercise and partner tasks, and odd ones use food and stress tasks.
      // For example, day 15 uses food and stress.
      if (pday % 2 == 0) {
        int[] exercises = definedTasks.getExerciseTasks();
        for (int i : exercises) {
          taskIdsByPregAge.add(i);
        }

        int[] partnerTasks = definedTasks.getPartnerTasks();
        for (int i : partnerTasks) {
          taskIdsByPregAge.add(i);
        }
      } else {
        int[] foods = definedTasks.getFoodTasks();
        for (int i : foods) {
          taskIdsByPregAge.add(i);
        }
        int[] stress = definedTasks.getStressTasks();
        for (int i : stress) {
          taskIdsByPregAge.add(i);
        }
      }
      taskIdsByPregAge.removeAll(doneTaskIds);
      // Excluding the ids already chosen keeps the two picks disjoint, so the total can reach
      // three.
      taskIdsByPregAge.removeAll(taskIds);

      taskIds.addAll(pickRandom(taskIdsByPregAge, 3 - taskIds.size()));
    }

    return taskIds;
  }

  /**
   * Picks up to n distinct ids by removing each chosen element from a working list. It returns
   * fewer than n when the list runs out, and an empty set when n is 0 or less. For 5 ids and n of
   * 3, the list shrinks 5, 4, 3.
   */
  private static Set<Integer> pickRandom(Set<Integer> taskIds, int n) {

    Set<Integer> pickIds = Sets.newHashSet();
    List<Integer> list = Lists.newArrayList(taskIds);
    int i = 0;
    while (i < n && list.size() > 0) {
      Random random = new Random();
      int r = Math.abs(random.nextInt()) % list.size();
      pickIds.add(list.get(r));
      list.remove(r);
      i++;
    }
    return pickIds;
  }
}
