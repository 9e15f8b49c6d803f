/*
 * Shows a sticker picker and posts the confirmed sticker as a reply to the topic whose id arrives
 * in the "tid" extra. Confirming starts an AsyncTask that shows a loading fragment, sends the
 * content through GroupService.addReply off the main thread, and on rc 0 finishes with RESULT_OK.
 * Pausing cancels any running task, and a touch that starts outside the picker closes the screen.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.customizeview.LoadingFragment;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.ViewUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import timber.log.Timber;

/**
 * An activity for replying with a single sticker.
 */
public class StickerReplyActivity extends PrimeBaseActivity
    implements PackPickerView.PackPickerCallback {

  GroupService groupService;
  private PackPickerView packPicker;
  private AddReplyTask addReplyTask;

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the picker is looked up below.
    setContentView(R.layout.post_sticker);
    CommunityComponentGetter.getComponent(this).inject(this);
    packPicker = ButterKnife.findById(this, R.id.pack_picker);
    packPicker.setVisibility(View.VISIBLE);
    packPicker.setSource("quick sticker");
    // The activity is the picker callback; only onStickerConfirmed acts, while the other two
    // callbacks do nothing.
    packPicker.init(this, true);
  }

  private void submitSticker(final StickerInfo sticker) {
    if (sticker == null) {
      showToastResource(R.string.community_choose_a_sticker, Toast.LENGTH_SHORT);
      return;
    }

    // The reply body is built by HtmlUtil from the sticker alone, with empty text.
    String content = HtmlUtil.buildContent("", null, sticker);
    addReplyTask = new AddReplyTask(content);
    // The task is kept in a field so onPause can cancel it; a second confirmation replaces the
    // reference.
    addReplyTask.execute();
  }

  @Override public void onPause() {
    super.onPause();
    if (addReplyTask != null) {
      addReplyTask.cancel(true);
      addReplyTask = null;
    }
  }

  @Override public void onStickerSelected(final StickerInfo stickerInfo) {

  }

  @Override public void onPackSelected(final PackInfo packInfo) {

  }

  @Override public void onStickerConfirmed(final StickerInfo stickerInfo) {
    submitSticker(stickerInfo);
  }

  private long getTopicId() {
    // Returns -1 when the intent carries no "tid" extra.
    return getIntent().getLongExtra("tid", -1);
  }

  /**
   * Inner task that runs one addReply call; it keeps the outer activity both as the caller of
   * groupService and as the host for the loading fragment.
   */
  private class AddReplyTask extends AsyncTask<Void, Void, JsonResponse> {
    final StickerReplyActivity activity;
    private final String content;
    private LoadingFragment loadingFragment;
    private FragmentActivity host;

    public AddReplyTask(String content) {
      super();
      this.activity = StickerReplyActivity.this;
      this.content = content;
      this.host = StickerReplyActivity.this;
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
      final FragmentManager fm = host == null ? null : host.getSupportFragmentManager();
      if (fm != null) {
        loadingFragment = new LoadingFragment();
        // Committing with state loss allowed keeps the commit from throwing if the activity state
        // was already saved.
        fm.beginTransaction()
            .add(loadingFragment, "LoadingFragment")
            .commitAllowingStateLoss();
      }
    }

    @Override protected JsonResponse doInBackground(final Void... voids) {
      Map<String, RequestBody> stringMap = new HashMap<>();
      // The content goes as a text/plain part under the key "content".
      stringMap.put("content",
          RequestBody.create(MediaType.parse("text/plain"), content));
      try {
        Response<JsonResponse> response =
            activity.groupService.addReply(activity.getTopicId(), stringMap).execute();
        // Only a successful HTTP status with rc 0 returns the body; any other status or rc returns
        // null with no message.
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        // A network IOException is logged and reported with a toast, then falls through to return
        // null.
        Timber.e("Retrofit IOException", e);
        activity.showToastResource(R.string.community_failed_post_topic, Toast.LENGTH_LONG);
      }

      return null;
    }

    @Override protected void onCancelled(final JsonResponse jsonResponse) {
      super.onCancelled(jsonResponse);
      // After cancel, onPostExecute does not run, so the loading fragment is dismissed here
      // instead, but only if it was actually added.
      if (loadingFragment != null && loadingFragment.isAdded()) {
        loadingFragment.dismiss();
        loadingFragment = null;
      }
    }

    @Override protected void onPostExecute(final JsonResponse jsonResponse) {
      super.onPostExecute(jsonResponse);
      if (loadingFragment != null) {
        loadingFragment.dismiss();
        loadingFragment = null;
      }

      // A null result leaves the screen open so the user can pick again.
      if (jsonResponse != null) {
        activity.setResult(RESULT_OK);
        activity.finish();
      }
    }
  }

  /**
   * Builds the launch intent under the same "tid" key that getTopicId reads.
   */
  public static Intent createIntent(Context context, final long tid) {
    Intent intent = new Intent(context, StickerReplyActivity.class);
    intent.putExtra("tid", tid);
    return intent;
  }

  @Override public boolean dispatchTouchEvent(final MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      // A down press outside the picker's bounds closes the screen and consumes the event; every
      // other event goes to normal dispatch.
      if (!ViewUtil.isPointInsideView((int) event.getX(), (int) event.getY(), packPicker)) {
        finish();
        return true;
      }
    }

    return super.dispatchTouchEvent(event);
  }
}
