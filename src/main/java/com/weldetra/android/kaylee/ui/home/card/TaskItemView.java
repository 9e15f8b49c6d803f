/*
 * Renders one daily task as a row with a toggle selector, a title and an optional "read more"
 * link. `bind` styles the row by completion state and wires the selector so that a toggle saves
 * the task, rebinds the row and starts PushService. When the row shows a different task, `bind`
 * also resets the link and fetches the task's TaskInfo, from a static cache or from the user API.
 * `bindInfo` turns that info into link text with like and comment counts.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.api.base.NurtureSingleObjectResponse;
import com.weldetra.android.kaylee.api.user.UserApiInternal;
import com.weldetra.android.kaylee.db.DbModel;
import com.weldetra.android.kaylee.model.DailyTask;
import com.weldetra.android.kaylee.model.TaskInfo;
import com.weldetra.android.kaylee.sync.PushService;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.log.Blaster;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TaskItemView extends LinearLayout {
  TextView title;
  FrameLayout selector;
  TextView viewAll;

  DailyTask task;
  /**
   * Shared by every row, holding up to 256 TaskInfo entries keyed by task id, so rebuilding the
   * card does not re-fetch known tasks.
   */
  static LruCache<Integer, TaskInfo> cache = new LruCache<Integer, TaskInfo>(256);

  private TaskCallback callback;

  public TaskItemView(Context context) {
    super(context);
    inflateLayout(context);
  }

  public TaskItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout(context);
  }

  public TaskItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inflateLayout(context);
  }

  protected void inflateLayout(Context context) {
    inflate(context, R.layout.task_item, this);
    ButterKnife.inject(this);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Only the selector is enabled or disabled and dimmed to 0.7 alpha; `super` is not called, so
    // the row itself keeps its state.
    selector.setEnabled(enabled);
    selector.setAlpha(enabled ? 1.0f : 0.7f);
  }

  public void bind(final DailyTask task, final DbModel dbModel,
      final UserApiInternal userApi) {
    // True when rebinding the same task id, as the selector click does; then the read-more link is
    // left as it is and no fetch starts.
    boolean refreshViewAll = this.task != null && task.getTaskId() == this.task.getTaskId();
    this.task = task;

    title.setText(task.getContent());

    if (task.isCompleted()) {
      selector.setSelected(true);
      title.setPaintFlags(title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      title.setTextColor(getResources().getColor(com.weldetra.android.prima.R.color.light_gray));
    } else {
      selector.setSelected(false);
      title.setPaintFlags(title.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
      title.setTextColor(getResources().getColor(com.weldetra.android.prima.R.color.black));
    }

    selector.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The selection is flipped first, and the task's completion then follows the new selection
        // state.
        selector.setSelected(!selector.isSelected());
        if (selector.isSelected()) {
          task.complete();
        } else {
          task.unComplete();
        }
        dbModel.saveDailyTasks(new DailyTask[] { task });
        // Rebinding with the same task id only restyles the title and selector, because
        // `refreshViewAll` is then true.
        bind(task, dbModel, userApi);
        PushService.start(getContext());
      }
    });

    if (!refreshViewAll) {
      if (callback != null) {
        // Cancels the pending fetch for the previous task so that a late reply cannot overwrite
        // this row's link.
        callback.cancel();
      }
      viewAll.setVisibility(GONE);
      viewAll.setText(createReadMoreText());
      viewAll.setEnabled(false);

      TaskInfo info = cache.get(task.getTaskId());
      if (info != null) {
        bindInfo(info);
      } else {
        callback = new TaskCallback() {
          @Override public void call(NurtureSingleObjectResponse<TaskInfo> infoResponse) {
            // The subscription is not unsubscribed; a cancelled callback just ignores its result.
            if (isCancelled()) {
              return;
            }
            viewAll.setVisibility(GONE);
            if (infoResponse != null) {
              TaskInfo info = infoResponse.getObject();
              if (info != null) {
                // Only non-null info is cached, so a missing object leads to a fresh request on
                // the next bind.
                cache.put(task.getTaskId(), info);
                bindInfo(info);
              }
            }
          }
        };
        userApi.getTask(task.getTaskId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callback, new Action1<Throwable>() {
              // Request errors are ignored; the link stays hidden.
              @Override public void call(Throwable throwable) {
              }
            });
      }
    }
  }

  private void bindInfo(final TaskInfo info) {
    // A topic id of 0 means there is nothing to open, so the link is hidden.
    if (info != null && info.getTopicId() != 0) {
      viewAll.setVisibility(VISIBLE);
      Resources res = getResources();
      SpannableStringBuilder builder = createReadMoreText();
      // With 3 likes and 0 comments the text becomes the "read more" pill, a separator, the plural
      // likes string and a space, with no comments part.
      if (info.getLikes() > 0) {
        builder.append(res.getString(R.string.todo_separator))
            .append(res.getQuantityString(R.plurals.community_topic_likes, info.getLikes(),
                info.getLikes()))
            .append(" ");
      }

      if (info.getComments() > 0) {
        builder.append(res.getString(R.string.todo_separator))
            .append(res.getQuantityString(R.plurals.community_topic_reviews, info.getComments(),
                info.getComments()));
      }
      viewAll.setText(builder);
      viewAll.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          Map<String, String> params = new HashMap<String, String>();
          params.put("task_id", task.getTaskId() + "");
          params.put("forum_topic_id", info.getTopicId() + "");
          Blaster.logEvent("android button clicked - task read more", params);
          openTopicDetail(info.getTopicId());
        }
      });
      viewAll.setEnabled(true);
    } else {
      viewAll.setVisibility(GONE);
    }
  }

  private SpannableStringBuilder createReadMoreText() {
    SpannableStringBuilder builder = new SpannableStringBuilder();
    Resources res = getResources();
    final int width = 10;
    final int height = 6;
    // The density is truncated to an int, so 2.75 gives 2 and 1.5 gives 1.
    final int density = (int) res.getDisplayMetrics().density;
    builder.append(res.getString(R.string.read_more));
    final Drawable drawable = res.getDrawable(R.drawable.link_button);
    // Padding sizes are in dp and scaled by density to px; the text is drawn over the drawable.
    builder.setSpan(new ImageSpan(drawable) {
      int measureWidth(Paint paint, CharSequence text, int start, int end) {
        // The span is the text width plus 10 dp of padding on each side, e.g. 80 px of text at
        // density 2 gives 80 + 40 = 120 px.
        return Math.round(paint.measureText(text, start, end)) + 2 * width * density;
      }

      @Override
      public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
          int y, int bottom, Paint paint) {
        int w = Math.round(paint.measureText(text, start, end));
        // The background is as tall as the line plus 6 dp above and below, and it is shifted down
        // 6 dp while drawn; the text is then drawn 10 dp in from the left on the original
        // baseline.
        getDrawable().setBounds(0, 0, w + 2 * width * density, bottom - top + 2 * height * density);
        canvas.translate(0, height * density);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        canvas.translate(0, -height * density);
        canvas.drawText(text.subSequence(start, end).toString(), x + width * density, y, paint);
      }

      @Override
      public int getSize(Paint paint, CharSequence text, int start, int end,
          Paint.FontMetricsInt fm) {
        return measureWidth(paint, text, start, end);
      }
    }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The trailing space is appended after the span, so it lies outside the pill and separates the
    // pill from any counts.
    builder.append(" ");
    return builder;
  }

  private void openTopicDetail(long topicId) {
    Context context = getContext();
    context.startActivity(TopicDetailActivity.createIntentForId(context, topicId));
  }

  abstract static class TaskCallback implements Action1<NurtureSingleObjectResponse<TaskInfo>> {
    /**
     * `volatile` makes a `cancel()` made on one thread visible to a callback running on another.
     */
    volatile boolean cancelled;
    void cancel() {
      cancelled = true;
    }

    boolean isCancelled() {
      return cancelled;
    }
  }
}
