/*
 * Runs the screen for writing a reply to one community topic, made of trimmed text, picked images
 * and an optional sticker. Text edits and sticker set or remove events all go through
 * updateRemainCount, which drives the over-length counter and whether Done is enabled. Done calls
 * submitReply, which checks the minimum length unless a sticker is set, then runs AddReplyTask to
 * send a multipart request through groupService; a good response sets RESULT_OK and finishes.
 * Text, image URIs and the sticker (as JSON) are kept across recreation through the saved-state
 * bundle. The sticker picker and the soft keyboard are kept apart: showing the picker hides the
 * keyboard, focus changes switch the soft input mode, and a touch outside the picker closes it.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.JsonResponse;
import com.weldetra.android.prime.community.ui.customizeview.InsertedImageGallery;
import com.weldetra.android.prime.sticker.DeleteStrategy;
import com.weldetra.android.prime.sticker.PackPickerView;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.DeviceUtil;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.trion.file.PhotoStore;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The activity registers itself as the TextWatcher on replyText; only afterTextChanged does any
 * work.
 */
public class ReplyCreatorActivity extends PrimeBaseActivity
    implements TextWatcher {
  @Inject GroupService groupService;
  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;
  @Inject PhotoStore photoStore;

  EditText replyText;
  private TextView remainCountView;
  View doneButton;
  InsertedImageGallery imageGallery;
  StickerWrapperView stickerWrapper;
  PackPickerView packPicker;

  /**
   * The submission in flight, kept so onPause can cancel it; null when none is running.
   */
  private AddReplyTask addReplyTask;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection runs before any view setup, so groupService and photoStore are set before any
    // listener or task can use them.
    CommunityComponentGetter.getComponent(this).inject(this);

    setContentView(R.layout.community_add_reply);
    TextView titleView = (TextView) findViewById(R.id.reply_title);
    replyText = (EditText) findViewById(R.id.reply_text);
    remainCountView = (TextView) findViewById(R.id.remain_count);
    doneButton = findViewById(R.id.tool_bar_done);
    imageGallery = (InsertedImageGallery) findViewById(R.id.gallery);
    stickerWrapper = (StickerWrapperView) findViewById(R.id.sticker_holder);

    stickerWrapper.setHandleStrategy(new DeleteStrategy(stickerWrapper));
    // Clicking the handle opens the picker only while no sticker is set. Setting or removing a
    // sticker refreshes the Done state together with the text.
    stickerWrapper.setCallback(new StickerWrapperView.StickerWarpperCallback() {
      @Override public void onHandleClicked() {
        if (stickerWrapper.sticker == null) {
          toggleStickerPanel();
        }
      }

      @Override public void onStickerSet() {
        updateRemainCount();
      }

      @Override public void onStickerRemoved() {
        updateRemainCount();
      }

      @Override public void onClick(StickerInfo sticker) {
        Blaster.logEvent("button_click_sticker_plus_add_comment");
        toggleStickerPanel();
      }
    });

    packPicker = (PackPickerView) findViewById(R.id.pack_picker);
    packPicker.setSource("add reply");
    // The cast on null chooses the PackPickerCallback overload of setPackPickerCallback.
    packPicker.setPackPickerCallback((PackPickerView.PackPickerCallback) null);
    packPicker.attachStickerWrapper(stickerWrapper);

    findViewById(R.id.insert_image_button).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openImagePicker();
      }
    });

    Toolbar toolbar = (Toolbar) findViewById(R.id.top_tool_bar);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_white_close);

    doneButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        submitReply();
      }
    });

    // The keyboard starts open, and the layout resizes to fit above it instead of panning.
    final Window window = getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    String topicTitle = getTopicTitle();
    titleView.setText(getString(R.string.community_topic_reply_title, topicTitle));

    // Keys match onSaveInstanceState; a missing or empty sticker entry leaves no sticker set.
    if (savedInstanceState != null) {
      imageGallery.setImages(savedInstanceState.getStringArray("keyUrls"));
      replyText.setText(savedInstanceState.getString("keyContent", ""));
      String stickerJson = savedInstanceState.getString("keyCurrentStickerInfo", "");
      if (!TextUtils.isEmpty(stickerJson)) {
        stickerWrapper.setSticker(new Gson()
            .fromJson(stickerJson, StickerInfo.class));
      }
    }

    // Added after the restore, so setting the restored text does not trigger updateRemainCount;
    // onResume refreshes the counter anyway.
    replyText.addTextChangedListener(this);

    replyText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is allowed only while the text has focus and the picker is not shown;
        // losing focus, or gaining it while the picker is visible, keeps it hidden.
        if (hasFocus && (packPicker == null || packPicker.getVisibility() == View.GONE)) {
          getWindow().setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
              | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
          getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
      }
    });

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId()) {
      // The Up button, drawn as a close icon, leaves through confirmExit, which just calls
      // onBackPressed.
      case android.R.id.home:
        confirmExit();
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override public void onResume() {
    super.onResume();

    // Refreshes the counter and the Done state on every resume, which covers state restored in
    // onCreate; the event's topic_id is -1 when the extra is missing.
    updateRemainCount();
    HashMap<String, String> eventProps = new HashMap<>();
    eventProps.put("topic_id", String.valueOf(getTopicId()));
    Blaster.logEvent("page_impression_forum_add_reply", eventProps);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putString("keyContent", getContent());
    outState.putStringArray("keyUrls", imageGallery.getImages());
    // The sticker key is written only when a sticker is set, which is the case onCreate treats as
    // empty.
    if (stickerWrapper.sticker != null) {
      outState.putString("keyCurrentStickerInfo", new Gson().toJson(stickerWrapper.sticker));
    }
    super.onSaveInstanceState(outState);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // 301 is the request code openImagePicker uses.
      case 301:
        if (resultCode == RESULT_OK && data != null) {
          Uri uri = data.getData();
          if (uri != null) {
            // The photo loads on the io scheduler and is added to the gallery on the main thread;
            // a failed load is only logged, so nothing is added.
            photoStore.loadPhotoAsync(uri, 1024)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PhotoStore.PhotoInfo>() {
                  @Override public void call(PhotoStore.PhotoInfo photoInfo) {
                    imageGallery.addImages(new String[] {photoInfo.fileUri.toString()});
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    Timber.e(throwable.toString());
                  }
                });
          }
        }
        break;
    }
  }

  @Override public void onPause() {
    super.onPause();
    // Leaving the screen cancels the pending post, so a reply is not sent after onPause.
    if (addReplyTask != null) {
      addReplyTask.cancel(true);
      addReplyTask = null;
    }
  }

  final void openImagePicker() {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    // Accepts any image type; the picked URI comes back to onActivityResult under code 301.
    startActivityForResult(Intent.createChooser(intent, "Select Picture"),
        301);
  }

  /**
   * remain is the limit minus the trimmed length; the counter stays blank until the text is too
   * long, then shows the negative overflow in red. If the limit were 500, 503 characters would
   * show "-3" in red and disable Done. Done needs text or a sticker, and no overflow.
   */
  private void updateRemainCount() {
    final String content = getContent();
    final int remain = CommunityConstants.CONTENT_MAX_LENGTH - content.length();
    remainCountView.setText(remain >= 0 ? "" : String.valueOf(remain));
    doneButton.setEnabled((stickerWrapper.sticker != null || !TextUtils.isEmpty(content))
        && remain >= 0);
    Resources res = getResources();
    int color = (remain >= 0) ? res.getColor(R.color.dark_grey) : res.getColor(R.color.red);
    remainCountView.setTextColor(color);
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override public void afterTextChanged(Editable s) {
    updateRemainCount();
  }

  /**
   * Trimming means text made only of whitespace counts as empty, and the length rules apply to the
   * trimmed text.
   */
  private String getContent() {
    return replyText.getText().toString().trim();
  }

  private void confirmExit() {
    onBackPressed();
  }

  final void submitReply() {
    String content = getContent();

    // Text shorter than MIN_TEXT_LENGTH is rejected with a toast unless a sticker is attached;
    // with a sticker even empty text is posted.
    if (content.length() < CommunityConstants.MIN_TEXT_LENGTH
        && stickerWrapper.sticker == null) {
      showToastResource(R.string.community_content_is_too_short, Toast.LENGTH_SHORT);
    } else {
      String[] images = imageGallery.getImages();
      // The images go into the built content and are also passed on, so the task can upload each
      // file.
      addReplyTask = new AddReplyTask(HtmlUtil.buildContent(content, images, stickerWrapper.sticker),
          images);
      addReplyTask.execute();
    }
  }

  private long getTopicId() {
    // Returns -1 when the intent carries no topic id.
    return getIntent().getLongExtra("tid", -1);
  }

  private String getTopicTitle() {
    return getIntent().getStringExtra("topicTitle");
  }

  /**
   * Builds the launch intent; its "tid" and "topicTitle" extras are what getTopicId and
   * getTopicTitle read.
   */
  public static Intent createIntent(Context context, long topicId, String topicTitle) {
    Intent intent = new Intent(context, ReplyCreatorActivity.class);
    intent.putExtra("tid", topicId);
    intent.putExtra("topicTitle", topicTitle);
    return intent;
  }

  // A touch outside the open sticker picker closes it and is consumed.
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN && packPicker != null &&
        packPicker.getVisibility() == View.VISIBLE) {
      Rect rect = new Rect();
      packPicker.getGlobalVisibleRect(rect);
      if (!rect.contains((int) ev.getX(), (int) ev.getY())) {
        hideStickerPanel();
        return true;
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  final void toggleStickerPanel() {
    if (packPicker.getVisibility() != View.VISIBLE) {
      showStickerPanel();
    } else {
      hideStickerPanel();
    }
  }

  /**
   * The keyboard is hidden first, and the picker appears 150 ms later; clearing focus then makes
   * the focus listener switch the soft input to hidden.
   */
  private void showStickerPanel() {
    DeviceUtil.hideSoftKeyboard(this);
    packPicker.getHandler().postDelayed(new Runnable() {
      @Override public void run() {
        packPicker.setVisibility(View.VISIBLE);
        replyText.clearFocus();
      }
    }, 150);
  }

  /**
   * Only hides the picker; the keyboard comes back through the focus listener the next time the
   * text gains focus.
   */
  private void hideStickerPanel() {
    if (packPicker.getVisibility() == View.VISIBLE) {
      packPicker.setVisibility(View.GONE);
    }
  }

  /**
   * Sends one reply as a multipart request; a non-null result from doInBackground marks success.
   */
  private class AddReplyTask extends SafeLoadingAsyncTask<Void, Void, JsonResponse> {
    private final String content;
    private final String[] imageUrls;

    public AddReplyTask(String content, String... imageUrls) {
      super(ReplyCreatorActivity.this);
      this.content = content;
      this.imageUrls = imageUrls;
    }

    @Override protected JsonResponse doInBackground(Void... params) {
      Map<String, RequestBody> fields = new HashMap<>();
      // The text part goes under the field name "content" as text/plain.
      fields.put("content", RequestBody.create(MediaType.parse("text/plain"), content));

      for (int i = 0; i < imageUrls.length; i++) {
        Uri uri = Uri.parse(imageUrls[i]);
        String path = uri.getPath();
        List<String> pathSegments = uri.getPathSegments();
        String filename = pathSegments.get(pathSegments.size() - 1);

        RequestBody partBody =
            RequestBody.create(MediaType.parse("image/jpeg"), new File(path));
        // The part name carries the file name into the multipart header.
        fields.put("image\"; filename=\"" + filename, partBody);
      }

      try {
        Response<JsonResponse> response =
            groupService.addReply(getTopicId(), fields).execute();

        // Success needs both an HTTP success and rc 0 in the body; any other response returns null
        // with no toast.
        if (response.isSuccessful() && response.body().getRc() == 0) {
            return response.body();
        }
      } catch (IOException e) {
        Timber.e("Retrofit IOException", e);
        // Only an IOException shows the failure toast.
        ReplyCreatorActivity.this.showToastResource(R.string.community_failed_post_topic, Toast.LENGTH_LONG);
      }

      return null;
    }

    @Override public void onResult(JsonResponse result) {
      super.onResult(result);
      // On null the screen stays open with its content, so the user can press Done again.
      if (result != null) {
        setResult(RESULT_OK);
        finish();
      }
    }
  }
}
