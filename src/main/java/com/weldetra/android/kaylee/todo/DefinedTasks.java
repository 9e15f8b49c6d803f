/*
 * Holds task id lists read from the JSON keys named by @SerializedName, plus a pool mapping task
 * ids to descriptions for getTaskDesc. The fixed-list getters swap a null list for an empty array,
 * while the per-week and per-day getters return a single map entry.
 */
package com.weldetra.android.kaylee.todo;

import com.weldetra.android.trion.data.UnStripable;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class DefinedTasks extends UnStripable {

  @SerializedName("early_onboarding_tasks") private int[] earlyOnBoardingTasks;

  @SerializedName("food_tasks") private int[] foodTasks;

  @SerializedName("exercise_tasks") private int[] exerciseTasks;

  @SerializedName("stress_tasks") private int[] stressTasks;

  @SerializedName("partner_tasks") private int[] partnerTasks;

  @SerializedName("tasks_by_week") private Map<Integer, int[]> weekTasks;

  @SerializedName("postpartum_tasks_by_week") private Map<Integer, int[]> postpartumDayTasks;

  @SerializedName("miscarriage_tasks_by_day") private Map<Integer, int[]> miscarriageDayTasks;

  @SerializedName("all_tasks_pool") private Map<Integer, String> pool;

  public int[] getEarlyOnBoardingTasks(int cycleDay) {
    // Past cycle day 13 no onboarding tasks are offered: cycleDay 14 gives an empty array, while
    // day 13 or earlier returns the stored list without the null-to-empty substitution the other
    // getters apply.
    if (cycleDay > 13) {
      return new int[0];
    }
    return earlyOnBoardingTasks;
  }

  public int[] getExerciseTasks() {
    return exerciseTasks != null ? exerciseTasks : new int[0];
  }

  public int[] getFoodTasks() {
    return foodTasks != null ? foodTasks : new int[0];
  }

  public int[] getMiscarriageTasksByDay(int weeks) {
    // Only a null map yields an empty array; a key absent from a present map yields null, as
    // Map.get does for any missing key.
    return miscarriageDayTasks != null ? miscarriageDayTasks.get(weeks) : new int[0];
  }

  public int[] getPartnerTasks() {
    return partnerTasks != null ? partnerTasks : new int[0];
  }

  public int[] getPostpartumTasksByDay(int days) {
    return postpartumDayTasks != null ? postpartumDayTasks.get(days) : new int[0];
  }

  public int[] getStressTasks() {
    return stressTasks != null ? stressTasks : new int[0];
  }

  public String getTaskDesc(int id) {
    return pool.get(id);
  }

  public int[] getTasksByWeek(int weeks) {
    return weekTasks != null ? weekTasks.get(weeks) : new int[0];
  }
}
